/*
 * Runs the plug-in's reload command. Exactly one argument, reload in any case, from a sender with
 * lungecooldown.reload makes the plugin reload its config. Every outcome is answered with an
 * &-coded message.
 */
package dev.plugin.lungecooldown;

import java.util.List;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class LungeCommand implements CommandExecutor, TabCompleter {

    private final LungeCD plugin;

    public LungeCommand(LungeCD plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Usage is checked before permission, so a sender without the permission still gets the
        // usage line for a bad call.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            send(sender, "&eUsage: /" + label + " reload");
        } else if (!sender.hasPermission("lungecooldown.reload")) {
            send(sender, "&cYou do not have permission to do that.");
        } else {
            plugin.reload();
            send(sender, "&aLungeCooldown config reloaded.");
        }
        // Returning true keeps Bukkit from also sending the plugin.yml usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // This is a case-insensitive prefix match, so re, RE or an empty argument all offer
        // reload.
        if (args.length == 1 && "reload".startsWith(args[0].toLowerCase())) return List.of("reload");
        return List.of();
    }

    private void send(CommandSender sender, String raw) {
        sender.sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(raw));
    }
}
