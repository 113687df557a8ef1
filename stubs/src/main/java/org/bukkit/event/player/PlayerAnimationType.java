// Stands in for the Paper API: a player's arm animations.
package org.bukkit.event.player;

public enum PlayerAnimationType {
    /**
     * Paper also has OFF_ARM_SWING.
     */
    ARM_SWING
}
