// Stands in for the Paper API: a key such as minecraft:lunge.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {

    public String getKey() { return key; }
}
