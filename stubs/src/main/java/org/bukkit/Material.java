// Stands in for the Paper API: item types.
package org.bukkit;

public enum Material {
    AIR, IRON_SPEAR;

    /**
     * Only AIR counts here; Paper's isAir also covers CAVE_AIR and VOID_AIR.
     */
    public boolean isAir() { return this == AIR; }
}
