package dev.plugin.lungecooldown;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Enforces a cooldown on swings with a lunge-enchanted weapon.
 * <p>
 * While on cooldown, the swing is cancelled and the horizontal part of the
 * player's next velocity change is zeroed. Off cooldown, a fully charged swing
 * is remembered, and if the following velocity change is strong enough and points
 * in the player's look direction, the cooldown is started.
 */
public class LungeListener implements Listener {

    private final LungeCD plugin;

    // Players whose swing was cancelled due to lunge cooldown.
    // Their next velocity event will have horizontal velocity zeroed.
    private final Set<UUID> blockNextVelocity = new HashSet<>();

    // Players who just swung with a lunge weapon not on cooldown — stores the lunge level
    // so onVelocity can verify the velocity is actually a lunge.
    private final Map<UUID, Integer> pendingLunge = new HashMap<>();

    public LungeListener(LungeCD plugin) {
        this.plugin = plugin;
    }

    // -------------------------------------------------------------------------
    // Swing event: check cooldown, cancel if needed
    // -------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSwing(PlayerAnimationEvent event) {
        if (event.getAnimationType() != PlayerAnimationType.ARM_SWING) return;

        Player player = event.getPlayer();
        ItemStack weapon = player.getInventory().getItemInMainHand();
        int lungeLevel = getLungeLevel(weapon);
        if (lungeLevel <= 0) return;

        // Players with the bypass permission are not limited.
        if (player.hasPermission("lungecooldown.bypass")) return;

        CooldownManager cm = plugin.getCooldownManager();
        CooldownConfig cfg = plugin.getCooldownConfig();
        long cooldownMs = cfg.getCooldownMillis(lungeLevel);
        if (cooldownMs <= 0) return;

        if (cm.isOnCooldown(player)) {
            // Cancel the swing while on cooldown.
            event.setCancelled(true);

            // Zero the horizontal components of the next velocity change.
            blockNextVelocity.add(player.getUniqueId());
            sendCooldownMessage(player, cm.getRemainingMillis(player));

            // Restore food and saturation over the next two ticks
            int savedFood = player.getFoodLevel();
            float savedSaturation = player.getSaturation();
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                if (player.isOnline()) {
                    player.setFoodLevel(savedFood);
                    player.setSaturation(savedSaturation);
                }
            }, 1L);
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                if (player.isOnline()) {
                    player.setFoodLevel(savedFood);
                    player.setSaturation(savedSaturation);
                }
            }, 2L);
        } else {
            // Only register a lunge attempt when the player is fully charged.
            if (player.getAttackCooldown() < 1.0f) return;

            // Player was off cooldown — the next velocity event decides whether the lunge fired.
            pendingLunge.put(player.getUniqueId(), lungeLevel);
            // Safety net: expire the pending entry if no velocity arrives within 5 ticks.
            plugin.getServer().getScheduler().runTaskLater(plugin, () ->
                    pendingLunge.remove(player.getUniqueId()), 5L);
        }
    }

    // -------------------------------------------------------------------------
    // Velocity event: decide whether lunge should fire
    // -------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.HIGH)
    public void onVelocity(PlayerVelocityEvent event) {
        Player player = event.getPlayer();
        UUID id = player.getUniqueId();
        Vector v = event.getVelocity();
        double horizontal = Math.sqrt(v.getX() * v.getX() + v.getZ() * v.getZ());

        // --- Case A: cancelled swing → suppress horizontal velocity ---
        if (blockNextVelocity.remove(id)) {
            // Only suppress if there was an actual horizontal force.
            if (horizontal > 0.3) {
                event.setVelocity(new Vector(0, event.getVelocity().getY(), 0));
            }
            return;
        }

        // --- Case B: legitimate swing when off cooldown → lunge was fired ---
        Integer level = pendingLunge.remove(id);
        if (level == null) return; // no pending swing: ignore all other applied velocity

        double lungeThreshold = switch (level) {
            case 1 -> 0.3;
            case 2 -> 0.7;
            default -> 1.0;
        };

        // Verify the velocity is actually a lunge:
        // a) horizontal speed above the threshold for this level
        // b) pointing in the player's look direction
        if (horizontal > lungeThreshold && isLungeDirection(player, v)) {
            plugin.getCooldownManager().setCooldown(player, plugin.getCooldownConfig().getCooldownMillis(level));
        }
    }

    // -------------------------------------------------------------------------
    // Cleanup
    // -------------------------------------------------------------------------

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        UUID id = event.getPlayer().getUniqueId();
        blockNextVelocity.remove(id);
        pendingLunge.remove(id);
        plugin.getCooldownManager().stopDisplay(event.getPlayer());
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private boolean isLungeDirection(Player player, Vector velocity) {
        Vector facing = player.getLocation().getDirection();
        facing.setY(0).normalize();
        Vector vel = velocity.clone().setY(0);
        if (vel.lengthSquared() < 0.001) return false;
        vel.normalize();
        return facing.dot(vel) > 0.7; // within ~45° of look direction
    }

    private int getLungeLevel(ItemStack item) {
        if (item == null || item.getType().isAir() || !item.hasItemMeta()) return 0;
        for (var entry : item.getEnchantments().entrySet()) {
            String key = entry.getKey().getKey().getKey().toLowerCase();
            if (key.contains("lunge")) return entry.getValue();
        }
        return 0;
    }

    private void sendCooldownMessage(Player player, long remainingMillis) {
        CooldownConfig cfg = plugin.getCooldownConfig();

        if (cfg.isPlaySound()) {
            try {
                Sound sound = Sound.valueOf(cfg.getCooldownSound().toUpperCase());
                player.playSound(player.getLocation(), sound, 1.0f, 1.0f);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid sound in config: " + cfg.getCooldownSound());
            }
        }

        // Only send chat messages in CHAT mode
        if (cfg.getDisplayMode() == CooldownConfig.DisplayMode.CHAT) {
            String raw = cfg.getCooldownMessage();
            if (raw == null || raw.isEmpty()) return;
            String formatted = raw.replace("%time%", CooldownConfig.formatRemaining(remainingMillis));
            player.sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(formatted));
        }
    }
}
