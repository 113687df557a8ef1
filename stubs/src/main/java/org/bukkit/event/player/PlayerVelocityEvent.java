// Stands in for the Paper API: a velocity about to be applied to a player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Not cancellable here, unlike Bukkit's.
 */
public class PlayerVelocityEvent extends PlayerEvent {

    private Vector velocity;

    public PlayerVelocityEvent(Player player, Vector velocity) {
        super(player);
        this.velocity = velocity;
    }

    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }
}
