/*
 * Starts the stub Server on a fresh temporary plugins folder with a given config.yml, feeds it
 * scripted lines and checks the printed log. The output buffer is shared and is cleared by each
 * start, so a log covers only the latest server. Waits really sleep 50 ms a tick, so cooldowns run
 * on elapsed time.
 */
package dev.plugin.lungecooldown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LungeCooldownTest {

    /**
     * Gives S a level-1 lunge item, then swings and pushes along S's facing, which starts a
     * cooldown. At yaw 0, S faces +z.
     */
    private static final String LUNGE = "join S\nhold S 1\nswing S\npush S 0 0 1\n";

    @TempDir
    Path plugins;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Path config() { return plugins.resolve("LungeCooldown/config.yml"); }

    /**
     * The config is written before the server is built because the constructor enables the
     * plug-in, and saveDefaultConfig copies the default only when no file exists.
     */
    private Server start(String config) throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), config);
        out.reset();
        return new Server(plugins.toFile(), new PrintStream(out, true));
    }

    private String run(Server server, String lines) {
        lines.lines().forEach(server::handle);
        return out.toString();
    }

    private String run(String config, String lines) throws Exception {
        return run(start(config), lines);
    }

    /**
     * Each part is searched from where the previous one was found, so equal consecutive parts may
     * match the same text.
     */
    private static void assertInOrder(String text, String... parts) {
        int at = 0;
        for (String part : parts) {
            at = text.indexOf(part, at);
            assertTrue(at >= 0, part + " not in order in:\n" + text);
        }
    }

    @Test
    void enableSavesDefaultConfig() throws Exception {
        new Server(plugins.toFile(), new PrintStream(out, true));
        assertTrue(Files.readString(config()).contains("lunge-1: 10s"));
        assertTrue(out.toString().contains("[INFO] [LungeCooldown] LungeCooldown enabled!"));
    }

    @Test
    void lungeStartsCooldownOnlyWhenChargedStrongAndForward() throws Exception {
        assertTrue(run("", LUNGE + "swing S").endsWith("[S] swing cancelled: true\n"));
        // F faces yaw 90, so its forward is (-1, 0, 0) and its push counts. A tries a 0.5 push, a
        // sideways push, a half charge and an empty hand, and B may bypass.
        String none = run("", """
                join A\nhold A 2\nswing A\npush A 0 0 0.5\nhold A 1\nswing A\npush A 1 0 0
                charge A 0.5\nswing A\npush A 0 0 1\ncharge A 1\nhold A 0\nswing A\npush A 0 0 1
                join B\nhold B 1\nperm B lungecooldown.bypass\nswing B\npush B 0 0 1
                join F\nlook F 90\nhold F 2\nswing F\npush F -0.8 0 0\nwait 1""");
        assertFalse(none.contains("[A] action bar") || none.contains("[B] action bar"));
        assertTrue(none.endsWith("[F] action bar: &cLunge on cooldown! &e20s &cremaining.\n"));
    }

    @Test
    void cooldownBlocksSwingPushAndHunger() throws Exception {
        // During a 1s cooldown a swing is cancelled with a sound, and a push keeps only its y of
        // 0.3. Food and saturation are then set to 20 and 5.0.
        String log = run("cooldowns:\n  lunge-1: 1s\n", LUNGE + "swing S\nfood S 14\npush S 0.8 0.3 0.8\nwait 2");
        assertInOrder(log, "[S] sound: ENTITY_VILLAGER_NO\n[S] swing cancelled: true",
                "food: 14", "[S] velocity applied: 0.0,0.3,0.0", "[S] food: 20\n[S] saturation: 5.0");
        assertInOrder(run("cooldown-sound: NOPE\n", LUNGE + "swing S"), "Invalid sound in config: NOPE");
    }

    @Test
    void displayModes() throws Exception {
        // 45 ticks sleep at least 2.25 s, so the 2s countdown shows 2s, then 1s, then ready.
        assertInOrder(run("cooldowns:\n  lunge-1: 2s\n", LUNGE + "wait 45"),
                "action bar: &cLunge on cooldown! &e2s", "action bar: &cLunge on cooldown! &e1s",
                "action bar: &aLunge is ready!");
        String bossbar = run("display-mode: bossbar\ncooldowns:\n  lunge-1: 1s\n", LUNGE + "wait 25");
        assertInOrder(bossbar, "[S] boss bar shown: Lunge Cooldown 1.0", "boss bar name: &cLunge on cooldown! &e1s");
        // Progress falls from 0.5–0.9 to below 0.5, and hiding the bar must be the last line.
        assertTrue(bossbar.matches("(?s).*progress: 0\\.[5-9].*progress: 0\\.[0-4][^\n]*\n\\[S] boss bar hidden\n"));
        assertInOrder(run("display-mode: CHAT\ncooldowns:\n  lunge-1: 1s\n", LUNGE + "swing S\nwait 25"),
                "[S] chat: &cLunge on cooldown! &e1s &cremaining.", "[S] chat: &aLunge is ready!");
    }

    @Test
    void cooldownOutlastsRejoin() throws Exception {
        // S rejoins with the same UUID, since the stub Player derives it from the name.
        assertTrue(run("", LUNGE + "wait 1\nquit S\nwait 5\njoin S\nhold S 1\nswing S").endsWith("[S] swing cancelled: true\n"));
    }

    @Test
    void configRules() throws Exception {
        String log = run("display-mode: sideways\ncooldowns:\n  lunge-1: 1s\n  lunge-2: soon\n",
                LUNGE + "hold S 2\nswing S\nwait 1");
        // The mode falls back to HOTBAR, and a level-2 swing is not cancelled while the action bar
        // still shows the level-1 cooldown.
        assertInOrder(log, "Invalid duration 'soon' in config.", "Invalid display-mode 'SIDEWAYS', defaulting to HOTBAR.",
                "[S] swing cancelled: false\n> wait 1\n[S] action bar: &cLunge on cooldown!");
        // Results are milliseconds. Units ignore case, spaces are trimmed and a bare number means
        // seconds.
        assertEquals(7_200_000, CooldownConfig.parseDuration("2H"));
        assertEquals(300_000, CooldownConfig.parseDuration(" 5m "));
        assertEquals(45_000, CooldownConfig.parseDuration("45s"));
        assertEquals(12_000, CooldownConfig.parseDuration("12"));
        assertEquals(0, CooldownConfig.parseDuration("0"));
        // 3,661,000 ms is 1h 1m 1s, and 1 ms rounds up to 1s.
        assertEquals("1h 1m 1s", CooldownConfig.formatRemaining(3_661_000));
        assertEquals("1s", CooldownConfig.formatRemaining(1));
        assertEquals("0s", CooldownConfig.formatRemaining(0));
    }

    @Test
    void reloadCommand() throws Exception {
        Server server = start("");
        Files.writeString(config(), "display-mode: CHAT\n");
        // S lacks the permission, so its swing still plays the sound. Only the console reload
        // switches messages to chat.
        assertInOrder(run(server, LUNGE + """
                cmd S lungecooldown reload
                swing S
                cmd console lungecooldown reload
                swing S
                tab S lungecooldown re
                cmd console lungecooldown"""),
                "[S] chat: &cYou do not have permission to do that.\n> swing S\n[S] sound: ENTITY_VILLAGER_NO\n[S] swing c",
                "[console] chat: &aLungeCooldown config reloaded.", "[S] chat: &cLunge on cooldown! &e",
                "[S] tab: [reload]", "[console] chat: &eUsage: /lungecooldown reload");
    }
}
