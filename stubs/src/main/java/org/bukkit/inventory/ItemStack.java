// Stands in for the Paper API: an item and its enchantments.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    /**
     * This is true only when the item is enchanted, whereas Bukkit also counts names, lore and
     * other meta.
     */
    public boolean hasItemMeta() { return !enchantments.isEmpty(); }

    public Map<Enchantment, Integer> getEnchantments() { return enchantments; }

    public void addEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
}
