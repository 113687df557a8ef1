// Stands in for the Paper API: handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
    /**
     * Only two of Bukkit's six priorities exist here.
     */
    NORMAL, HIGH
}
