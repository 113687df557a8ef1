// Stands in for the Paper API: a player's location, of which only the yaw is kept.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {

    private float yaw;

    public void setYaw(float yaw) { this.yaw = yaw; }

    /**
     * Pitch is ignored, so y is always 0; Paper tilts the direction by pitch.
     */
    public Vector getDirection() {
        double rad = Math.toRadians(yaw);
        return new Vector(-Math.sin(rad), 0, Math.cos(rad));
    }
}
