/*
 * Plugin entry point that wires the parts together on enable. It writes the default config if none
 * exists, builds the config holder and the cooldown manager, registers the listener, and binds one
 * command object as both executor and tab completer. A static instance lets CooldownConfig log
 * warnings from its static helpers.
 */
package dev.plugin.lungecooldown;

import org.bukkit.plugin.java.JavaPlugin;

public class LungeCD extends JavaPlugin {

    private static LungeCD instance;
    private CooldownConfig cooldownConfig;
    private CooldownManager cooldownManager;

    @Override
    public void onEnable() {
        // Assigned first because the CooldownConfig constructor may log through getInstance while
        // loading.
        instance = this;

        saveDefaultConfig();
        cooldownConfig = new CooldownConfig(this);
        cooldownManager = new CooldownManager(this);

        getServer().getPluginManager().registerEvents(new LungeListener(this), this);

        LungeCommand cmd = new LungeCommand(this);
        getCommand("lungecooldown").setExecutor(cmd);
        getCommand("lungecooldown").setTabCompleter(cmd);

        getLogger().info("LungeCooldown enabled!");
    }

    @Override
    public void onDisable() {
        cooldownManager.cleanup();
        getLogger().info("LungeCooldown disabled.");
    }

    public void reload() {
        reloadConfig();
        // Reloads into the existing CooldownConfig object, so every holder of that reference sees
        // the new values.
        cooldownConfig.load(getConfig());
    }

    public static LungeCD getInstance() { return instance; }
    public CooldownConfig getCooldownConfig() { return cooldownConfig; }
    public CooldownManager getCooldownManager() { return cooldownManager; }
}
