// Stands in for the Paper API: who sends a command; prints what is sent to them.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public class CommandSender implements Audience {

    private final String name;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    /**
     * Only permissions added here count, while Bukkit also grants them through op status and
     * permission defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void addPermission(String permission) { permissions.add(permission); }

    @Override
    public void sendMessage(Component message) { print("chat: " + text(message)); }

    public void print(String line) { out.println("[" + name + "] " + line); }

    protected static String text(Component component) {
        return LegacyComponentSerializer.legacyAmpersand().serialize(component);
    }
}
