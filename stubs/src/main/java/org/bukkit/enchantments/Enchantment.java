// Stands in for the Paper API: an enchantment, known by its key.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public record Enchantment(NamespacedKey key) {

    public static final Enchantment LUNGE = new Enchantment(new NamespacedKey("minecraft", "lunge"));

    public NamespacedKey getKey() { return key; }
}
