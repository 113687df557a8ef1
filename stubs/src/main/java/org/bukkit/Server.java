// Stands in for the Paper server: loads the plug-in named in plugin.yml and acts out typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface implemented by the server software. This stub is a concrete
 * class that reads plugin.yml from the classpath, builds and enables the named main class itself,
 * then acts out typed lines such as join, swing, wait or cmd.
 */
public class Server {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console;
    private final JavaPlugin plugin;

    public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        console = new CommandSender("console", out) {
            @Override
            public boolean hasPermission(String permission) { return true; }
        };
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        ((Map<?, ?>) description.get("commands")).keySet().forEach(command -> commands.put((String) command, new Command()));
        Logger logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) { out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage()); }
        };
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), logger);
        // Bukkit calls onLoad before onEnable, but this stub calls only onEnable.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public Command getCommand(String name) { return commands.get(name); }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) throw new NoSuchElementException("unknown player: " + name);
        return player;
    }

    public boolean handle(String line) {
        out.println("> " + line);
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> players.put(words[1], new Player(words[1], out));
                case "hold" -> {
                    int level = Integer.parseInt(words[2]);
                    ItemStack item = new ItemStack(level == 0 ? Material.AIR : Material.IRON_SPEAR);
                    if (level > 0) item.addEnchantment(Enchantment.LUNGE, level);
                    player(words[1]).getInventory().setItemInMainHand(item);
                }
                case "perm" -> player(words[1]).addPermission(words[2]);
                case "look" -> player(words[1]).getLocation().setYaw(Float.parseFloat(words[2]));
                case "charge" -> player(words[1]).setAttackCooldown(Float.parseFloat(words[2]));
                case "food" -> player(words[1]).setFoodLevel(Integer.parseInt(words[2]));
                case "swing" -> {
                    PlayerAnimationEvent event = new PlayerAnimationEvent(player(words[1]), PlayerAnimationType.ARM_SWING);
                    pluginManager.callEvent(event);
                    event.getPlayer().print("swing cancelled: " + event.isCancelled());
                }
                case "push" -> {
                    Vector velocity = new Vector(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    PlayerVelocityEvent event = new PlayerVelocityEvent(player(words[1]), velocity);
                    pluginManager.callEvent(event);
                    event.getPlayer().print("velocity applied: " + event.getVelocity());
                }
                case "wait" -> {
                    for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                        // Paper ticks on its own at up to twenty a second. Here each waited tick
                        // sleeps 50 ms and then runs due tasks on the calling thread.
                        Thread.sleep(50);
                        scheduler.tick();
                    }
                }
                case "quit" -> {
                    Player player = player(words[1]);
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    player.setOnline(false);
                    players.remove(words[1]);
                }
                case "cmd", "tab" -> {
                    CommandSender sender = words[1].equals("console") ? console : player(words[1]);
                    Command command = commands.get(words[2]);
                    String[] args = Arrays.copyOfRange(words, 3, words.length);
                    if (words[0].equals("cmd")) command.execute(sender, words[2], args);
                    else sender.print("tab: " + command.tabComplete(sender, words[2], args));
                }
                case "stop" -> {
                    plugin.onDisable();
                    return false;
                }
                default -> out.println("unknown word: " + words[0]);
            }
        } catch (Exception e) {
            out.println(e instanceof InvocationTargetException ? "error: " + e.getCause() : e.getMessage());
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (server.handle(line == null ? "stop" : line));
    }
}
