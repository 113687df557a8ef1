// Stands in for the Paper API: a player; prints what the player would see.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender implements BossBar.Listener {

    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Location location = new Location();
    private int foodLevel = 20;
    private float saturation = 5;
    private float attackCooldown = 1;
    private boolean online = true;

    public Player(String name, PrintStream out) {
        super(name, out);
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public UUID getUniqueId() { return uniqueId; }
    public PlayerInventory getInventory() { return inventory; }
    public Location getLocation() { return location; }
    public int getFoodLevel() { return foodLevel; }
    public float getSaturation() { return saturation; }
    public float getAttackCooldown() { return attackCooldown; }
    public boolean isOnline() { return online; }

    public void setAttackCooldown(float attackCooldown) { this.attackCooldown = attackCooldown; }
    public void setOnline(boolean online) { this.online = online; }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
        print("food: " + foodLevel);
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        print("saturation: " + saturation);
    }

    /**
     * Only the sound name is printed. Location, volume and pitch are ignored, whereas Paper plays
     * the sound with them.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound: " + sound);
    }

    @Override
    public void sendActionBar(Component message) { print("action bar: " + text(message)); }

    @Override
    public void showBossBar(BossBar bar) {
        print("boss bar shown: " + text(bar.name()) + " " + bar.progress());
        bar.addListener(this);
    }

    @Override
    public void bossBarNameChanged(BossBar bar, Component oldName, Component newName) {
        print("boss bar name: " + text(newName));
    }

    @Override
    public void bossBarProgressChanged(BossBar bar, float oldProgress, float newProgress) {
        print("boss bar progress: " + newProgress);
    }

    @Override
    public void hideBossBar(BossBar bar) {
        bar.removeListener(this);
        print("boss bar hidden");
    }
}
