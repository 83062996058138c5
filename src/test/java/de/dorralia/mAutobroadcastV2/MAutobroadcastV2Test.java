/*
 * Runs the plugin end to end inside an in-process Server. Each test writes config.yml into a
 * temporary plugins folder, builds a Server that enables the plugin, and then drives it with
 * console lines (joins, ops, clicks, gives, chat and commands) and with explicit ticks. The tests
 * then check the captured console text, the menu Steve has open and the YAML files the plugin
 * saved.
 */
package de.dorralia.mAutobroadcastV2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MAutobroadcastV2Test {
    /**
     * With interval 2 at 20 ticks a second, a broadcast is due every 40 ticks; the prefix and the
     * messages are written with & and show up with §.
     */
    private static final String CONFIG = "settings:\n  enabled: true\n  interval: 2\n  prefix: '&6[AB] '\n"
            + "  sound:\n    enabled: true\n    type: BLOCK_LEVER_CLICK\n    volume: 0.5\n    pitch: 2.0\n"
            + "messages: ['&afirst', '&bsecond']\n";

    /**
     * JUnit gives each test a fresh empty folder, so files written by one test never reach
     * another.
     */
    @TempDir
    File plugins;
    /**
     * Player messages land here too, each prefixed with the player's name in brackets, so one
     * buffer shows everything.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private Server server;

    /** Starts the server with this config.yml (null: the shipped one), with the op Steve online. */
    private void start(String config) throws Exception {
        File dataFolder = new File(plugins, "MAutobroadcastV2");
        // The file has to exist before the Server is built, because its constructor already calls
        // onEnable; with null, the plugin writes its own defaults.
        if (config != null) {
            dataFolder.mkdirs();
            Files.writeString(new File(dataFolder, "config.yml").toPath(), config);
        }
        server = new Server(plugins, new PrintStream(console, true, StandardCharsets.UTF_8));
        // Steve is made op because hasPermission here answers with the op flag.
        run("join Steve", "op Steve");
    }

    private String run(String... lines) throws Exception {
        // Resetting first makes the result hold only what these lines printed.
        console.reset();
        for (String line : lines) server.handle(line);
        return console.toString(StandardCharsets.UTF_8);
    }

    /**
     * Time moves only through these calls; each tick runs the scheduler once.
     */
    private String ticks(int ticks) {
        console.reset();
        for (int i = 0; i < ticks; i++) server.tick();
        return console.toString(StandardCharsets.UTF_8);
    }

    private Inventory menu() {
        return server.getPlayer("Steve").getOpenInventory().getTopInventory();
    }

    private FileConfiguration saved(String file) {
        return YamlConfiguration.loadConfiguration(new File(plugins, "MAutobroadcastV2/" + file));
    }

    @Test
    void enablingWritesConfigAndLanguageAndRegistersTheCommand() throws Exception {
        start(null);
        // The shipped defaults are an interval of 60 and the language de, while the console still
        // gets the fixed English refusal.
        assertEquals(60, saved("config.yml").getInt("settings.interval"));
        assertEquals("de", saved("language.yml").getString("language"));
        assertEquals("The MAutobroadcastV2 menu is for players only.\n", run("/autobroadcast"));
    }

    @Test
    void broadcastsEachMessageInTurnWithTheSound() throws Exception {
        start(CONFIG);
        // The first broadcast is due on tick 40: 39 ticks print nothing, and the 40th prints the
        // first message together with the sound line.
        assertEquals("", ticks(39));
        String first = ticks(1);
        assertTrue(first.contains("[Steve] §6[AB] §afirst\n"), first);
        assertTrue(first.contains("[Steve] (sound BLOCK_LEVER_CLICK, volume 0.5, pitch 2.0)"), first);
        // Each further 40 ticks moves on to the next message and wraps from the second back to the
        // first.
        assertTrue(ticks(40).contains("[Steve] §6[AB] §bsecond\n"));
        assertTrue(ticks(40).contains("[Steve] §6[AB] §afirst\n"));
    }

    @Test
    void nothingIsBroadcastWhenDisabledOrAfterStop() throws Exception {
        // The replace hits only settings.enabled, because sound.enabled is followed by type, not
        // interval.
        start(CONFIG.replace("enabled: true\n  interval", "enabled: false\n  interval"));
        assertEquals("", ticks(200));
        // The second start builds a new Server over the same folder, and stop calls onDisable,
        // after which 200 ticks must stay silent.
        start(CONFIG);
        run("stop");
        assertEquals("", ticks(200));
    }

    @Test
    void theMenuOpensForOpsOnly() throws Exception {
        start(null);
        run("Steve /autobroadcast");
        assertEquals("§8» §bMAutobroadcastV2", server.getPlayer("Steve").getOpenInventory().getTitle());
        Material[] buttons = {Material.LIME_DYE, Material.CLOCK, Material.NAME_TAG, Material.WRITABLE_BOOK, Material.PAPER, Material.SUNFLOWER};
        int[] slots = {10, 12, 14, 16, 31, 35};
        for (int i = 0; i < slots.length; i++) assertEquals(buttons[i], menu().getItem(slots[i]).getType());

        // Alex has no op, so the default German no-permission line follows his join line and no
        // menu opens.
        assertTrue(run("join Alex", "Alex /autobroadcast").endsWith("game\n[Alex] §cDu hast keine Rechte dafür.\n"));
        assertNull(server.getPlayer("Alex").getOpenInventory());
    }

    @Test
    void theDyeTurnsBroadcastingOffAndThePaperSwitchesTheLanguage() throws Exception {
        start(CONFIG);
        // menu() reads the view that is open now, so the red dye at 10 shows that the click redrew
        // the menu as well as saving.
        run("Steve /autobroadcast", "click Steve 10");
        assertFalse(saved("config.yml").getBoolean("settings.enabled"));
        assertEquals(Material.RED_DYE, menu().getItem(10).getType());
        assertEquals("", ticks(200));

        run("give Steve PAPER", "click Steve 36", "click Steve 31");
        assertEquals("en", saved("language.yml").getString("language"));
        // After the switch, the open menu already carries English names.
        assertEquals("§dManage Messages", menu().getItem(16).getItemMeta().getDisplayName());
        assertEquals("§6Language: §eEnglish", menu().getItem(31).getItemMeta().getDisplayName());
    }

    @Test
    void theMessagesMenuListsDeletesAndGoesBack() throws Exception {
        start(CONFIG);
        run("Steve /autobroadcast", "click Steve 16");
        assertEquals(List.of("§afirst", "§cKlicken zum Löschen"), menu().getItem(0).getItemMeta().getLore());
        assertEquals("§bsecond", menu().getItem(1).getItemMeta().getLore().get(0));

        // Raw slot 54 is the first slot of Steve's own inventory, where the given paper lands; a
        // single message left after both clicks proves that the paper click deleted nothing.
        run("give Steve PAPER", "click Steve 54", "click Steve 0");
        assertEquals(List.of("&bsecond"), saved("config.yml").getStringList("messages"));
        assertEquals("§bsecond", menu().getItem(0).getItemMeta().getLore().get(0));
        // The list is rebuilt after the deletion, so the remaining message moves to slot 0 and
        // slot 1 is empty.
        assertNull(menu().getItem(1));

        run("click Steve 45");
        assertEquals(Material.CLOCK, menu().getItem(12).getType());
    }

    @Test
    void theIntervalIsTypedIntoTheChatUntilItIsANumberAboveZero() throws Exception {
        start(CONFIG);
        run("Steve /autobroadcast", "click Steve 12");
        // Each bad line gets one invalid reply, and the player stays in interval mode, so the
        // following 5 is still read as input.
        assertTrue(run("Steve soon", "Steve 0").matches("(\\[Steve] §cUngültige Eingabe.*\n){2}"));
        assertEquals("[Steve] §aIntervall erfolgreich auf §e5 §aSekunden gesetzt.\n", run("Steve 5"));
        assertEquals(5, saved("config.yml").getInt("settings.interval"));
        // 99 silent ticks show that the old 40-tick schedule is gone; 5 seconds is 100 ticks.
        assertEquals("", ticks(99));
        assertTrue(ticks(1).contains("[Steve] §6[AB] §afirst\n"));
    }

    @Test
    void aNewMessageAndPrefixAreTypedIntoTheChat() throws Exception {
        start(CONFIG);
        // The emerald at 49 puts Steve into message input, so his next chat line becomes the third
        // message.
        run("Steve /autobroadcast", "click Steve 16", "click Steve 49", "Steve &cthird");
        run("Steve /autobroadcast", "click Steve 14");
        assertEquals("[Steve] §aPrefix erfolgreich geändert.\n", run("Steve &4>>"));
        assertEquals(List.of("&afirst", "&bsecond", "&cthird"), saved("config.yml").getStringList("messages"));
        assertEquals("&4>>", saved("config.yml").getString("settings.prefix"));
        // The prefix has no trailing space, so the message follows it directly; 40 ticks bring the
        // first, and the next 80 bring the second and then the third.
        assertTrue(ticks(40).contains("[Steve] §4>>§afirst\n"));
        assertTrue(ticks(80).contains("[Steve] §4>>§cthird\n"));
    }

    @Test
    void cancelLeavesTheInputAndOtherChatIsLeftAlone() throws Exception {
        start(CONFIG);
        run("Steve /autobroadcast", "click Steve 14");
        assertEquals("[Steve] §cEingabe abgebrochen.\n", run("Steve CANCEL"));
        // Out of input mode the same word is ordinary chat, printed once to Steve and once to the
        // console.
        assertEquals("[Steve] <Steve> cancel\n<Steve> cancel\n", run("Steve cancel"));
        assertEquals("&6[AB] ", saved("config.yml").getString("settings.prefix"));
    }
}
