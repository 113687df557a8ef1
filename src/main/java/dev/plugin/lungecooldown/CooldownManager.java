/*
 * Tracks one lunge cooldown per player, keyed by UUID, as an absolute expiry time, and drives an
 * on-screen countdown while it runs. setCooldown records the expiry and starts a repeating task
 * that shows the remaining time in the action bar or a boss bar, depending on the display mode
 * read at that moment. When the time runs out, the task stops its own display and sends the ready
 * message. Every new display first stops the old one, so each player has at most one task and one
 * bar at a time.
 */
package dev.plugin.lungecooldown;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class CooldownManager {

    private final LungeCD plugin;
    /**
     * Expiry instants in epoch milliseconds; entries that have passed are removed lazily by
     * isOnCooldown.
     */
    private final Map<UUID, Long> expiryMap = new HashMap<>();
    private final Map<UUID, BossBar> bossBars = new HashMap<>();
    private final Map<UUID, BukkitTask> tasks = new HashMap<>();
    private final Map<UUID, Long> durationMap = new HashMap<>();

    public CooldownManager(LungeCD plugin) {
        this.plugin = plugin;
    }

    public boolean isOnCooldown(Player player) {
        Long expiry = expiryMap.get(player.getUniqueId());
        if (expiry == null) return false;
        // The expiry instant itself already counts as ready; removing the stale entry lets
        // getRemainingMillis return 0 straight away.
        if (System.currentTimeMillis() >= expiry) {
            expiryMap.remove(player.getUniqueId());
            return false;
        }
        return true;
    }

    public long getRemainingMillis(Player player) {
        Long expiry = expiryMap.get(player.getUniqueId());
        if (expiry == null) return 0;
        return Math.max(0, expiry - System.currentTimeMillis());
    }

    public void setCooldown(Player player, long durationMillis) {
        // Zero or negative durations, such as the 0 returned for an unreadable config entry,
        // record nothing and show nothing.
        if (durationMillis <= 0) return;
        expiryMap.put(player.getUniqueId(), System.currentTimeMillis() + durationMillis);
        durationMap.put(player.getUniqueId(), durationMillis);
        startDisplay(player, durationMillis);
    }

    public void clearCooldown(Player player) {
        expiryMap.remove(player.getUniqueId());
        durationMap.remove(player.getUniqueId());
        stopDisplay(player);
    }

    private void startDisplay(Player player, long durationMillis) {
        // Cancelling any previous task and bar first keeps a restarted cooldown from leaving a
        // second timer running or an old bar on screen.
        stopDisplay(player);
        CooldownConfig cfg = plugin.getCooldownConfig();
        // The mode is fixed for the life of this cooldown, so a reload only changes how later
        // cooldowns are shown, while the message text is re-read from cfg on each tick.
        CooldownConfig.DisplayMode mode = cfg.getDisplayMode();

        if (mode == CooldownConfig.DisplayMode.BOSSBAR) {
            BossBar bar = BossBar.bossBar(
                    Component.text("Lunge Cooldown"),
                    1.0f,
                    BossBar.Color.RED,
                    BossBar.Overlay.PROGRESS
            );
            player.showBossBar(bar);
            bossBars.put(player.getUniqueId(), bar);
        }

        // Zero delay and a period of 4 ticks give an update right away and then every 4 ticks; in
        // CHAT mode neither branch runs, so the task only waits for expiry.
        BukkitTask task = plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            if (!player.isOnline()) {
                stopDisplay(player);
                return;
            }
            long remaining = getRemainingMillis(player);
            if (remaining <= 0) {
                // Stopping cancels this same repeating task, so it does not run again after this
                // pass.
                stopDisplay(player);
                sendReadyMessage(player);
                return;
            }
            String timeStr = CooldownConfig.formatRemaining(remaining);
            if (mode == CooldownConfig.DisplayMode.HOTBAR) {
                String raw = cfg.getCooldownMessage().replace("%time%", timeStr);
                player.sendActionBar(LegacyComponentSerializer.legacyAmpersand().deserialize(raw));
            } else if (mode == CooldownConfig.DisplayMode.BOSSBAR) {
                BossBar bossBar = bossBars.get(player.getUniqueId());
                if (bossBar != null) {
                    String raw = cfg.getCooldownMessage().replace("%time%", timeStr);
                    bossBar.name(LegacyComponentSerializer.legacyAmpersand().deserialize(raw));
                    // Progress is remaining over total, clamped to 0..1; with 10000 ms total and
                    // 2500 ms left, the bar shows 0.25.
                    bossBar.progress(Math.max(0.0f, Math.min(1.0f, (float) remaining / durationMillis)));
                }
            }
        }, 0L, 4L);
        tasks.put(player.getUniqueId(), task);
    }

    /**
     * Package-private so the quit handler can drop a leaving player's task and bar; the expiry
     * entry is left in place.
     */
    void stopDisplay(Player player) {
        UUID id = player.getUniqueId();
        BukkitTask task = tasks.remove(id);
        if (task != null) task.cancel();
        BossBar bar = bossBars.remove(id);
        if (bar != null) player.hideBossBar(bar);
    }

    private void sendReadyMessage(Player player) {
        CooldownConfig cfg = plugin.getCooldownConfig();
        String raw = cfg.getReadyMessage();
        if (raw == null || raw.isEmpty()) return;
        CooldownConfig.DisplayMode mode = cfg.getDisplayMode();
        Component msg = LegacyComponentSerializer.legacyAmpersand().deserialize(raw);
        if (mode == CooldownConfig.DisplayMode.HOTBAR) {
            player.sendActionBar(msg);
        } else if (mode == CooldownConfig.DisplayMode.BOSSBAR) {
            BossBar bar = bossBars.get(player.getUniqueId());
            if (bar != null) {
                bar.name(msg);
                bar.progress(1.0f);
            }
        } else {
            player.sendMessage(msg);
        }
    }

    /**
     * Called on disable; cancels every running countdown task and forgets all per-player state.
     */
    public void cleanup() {
        tasks.values().forEach(BukkitTask::cancel);
        tasks.clear();
        bossBars.clear();
        expiryMap.clear();
        durationMap.clear();
    }
}
