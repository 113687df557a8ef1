/*
 * Reads the plugin configuration into per-level lunge cooldown durations, message templates, sound
 * settings and a display mode. It also offers static helpers that turn duration text into
 * milliseconds and milliseconds back into short "1h 2m 3s" text. The constructor loads the values
 * once, and load can be called again to overwrite them in place. Durations that cannot be parsed
 * become 0, and an unknown display mode becomes HOTBAR; both cases log a warning.
 */
package dev.plugin.lungecooldown;

import org.bukkit.configuration.file.FileConfiguration;

public class CooldownConfig {

    public enum DisplayMode { HOTBAR, BOSSBAR, CHAT }

    /**
     * Indexed directly by lunge level 1 to 3; slot 0 is never written and stays 0.
     */
    private final long[] cooldownMillis = new long[4];
    private String cooldownMessage;
    private String readyMessage;
    private boolean playSound;
    private String cooldownSound;
    private DisplayMode displayMode;

    public CooldownConfig(LungeCD plugin) {
        load(plugin.getConfig());
    }

    public void load(FileConfiguration config) {
        cooldownMillis[1] = parseDuration(config.getString("cooldowns.lunge-1", "10s"));
        cooldownMillis[2] = parseDuration(config.getString("cooldowns.lunge-2", "20s"));
        cooldownMillis[3] = parseDuration(config.getString("cooldowns.lunge-3", "30s"));
        cooldownMessage = config.getString("cooldown-message", "&cLunge on cooldown! &e%time% &cremaining.");
        readyMessage = config.getString("ready-message", "&aLunge is ready!");
        playSound = config.getBoolean("play-sound", true);
        cooldownSound = config.getString("cooldown-sound", "ENTITY_VILLAGER_NO");
        // Upper-casing lets "bossbar" match BOSSBAR; any name that is not an enum constant falls
        // back to HOTBAR below.
        String mode = config.getString("display-mode", "HOTBAR").toUpperCase();
        try {
            displayMode = DisplayMode.valueOf(mode);
        } catch (IllegalArgumentException e) {
            LungeCD.getInstance().getLogger().warning("Invalid display-mode '" + mode + "', defaulting to HOTBAR.");
            displayMode = DisplayMode.HOTBAR;
        }
    }

    public long getCooldownMillis(int level) {
        // Levels outside 1 to 3 return 0, which callers treat as having no cooldown.
        if (level < 1 || level > 3) return 0;
        return cooldownMillis[level];
    }

    public String getCooldownMessage() { return cooldownMessage; }
    public String getReadyMessage() { return readyMessage; }
    public boolean isPlaySound() { return playSound; }
    public String getCooldownSound() { return cooldownSound; }
    public DisplayMode getDisplayMode() { return displayMode; }

    /**
     * A trailing h, m or s selects the unit and a bare number means seconds, so "2m" gives 120000
     * and "15" gives 15000; null, blank or non-integer text such as "1.5s" gives 0.
     */
    public static long parseDuration(String raw) {
        if (raw == null || raw.isBlank()) return 0;
        raw = raw.trim().toLowerCase();
        if (raw.equals("0")) return 0;
        try {
            if (raw.endsWith("h")) {
                return Long.parseLong(raw.substring(0, raw.length() - 1)) * 3_600_000L;
            } else if (raw.endsWith("m")) {
                return Long.parseLong(raw.substring(0, raw.length() - 1)) * 60_000L;
            } else if (raw.endsWith("s")) {
                return Long.parseLong(raw.substring(0, raw.length() - 1)) * 1000L;
            } else {
                // assume seconds
                return Long.parseLong(raw) * 1000L;
            }
        } catch (NumberFormatException e) {
            LungeCD.getInstance().getLogger().warning("Invalid duration '" + raw + "' in config.");
            return 0;
        }
    }

    public static String formatRemaining(long millis) {
        // Rounds up to whole seconds so 1 ms left shows "1s" rather than "0s"; e.g. 3661500 ms
        // becomes 3662 s, giving 1 h, 1 m and 2 s, so "1h 1m 2s".
        long total = (millis + 999) / 1000;
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("h ");
        if (m > 0) sb.append(m).append("m ");
        // Zero units are skipped, but seconds are written when nothing else was, so 0 ms gives
        // "0s"; 3600000 ms gives "1h " and trim removes the trailing space.
        if (s > 0 || sb.isEmpty()) sb.append(s).append("s");
        return sb.toString().trim();
    }
}
