// Stand-in for a Minecraft server and the Bukkit API's Server: it loads the plug-in that plugin.yml names,
// ticks its scheduler 20 times a second and plays players from console lines (README).
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PrintStream console;
    private final CommandSender consoleSender;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private boolean running = true;

    public Server(File pluginsFolder, PrintStream console) throws ReflectiveOperationException {
        this.console = console;
        this.consoleSender = console::println;
        Bukkit.server = this;
        Map<String, Object> pluginYml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) pluginYml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) pluginYml.get("name")), (Map<?, ?>) pluginYml.getOrDefault("commands", Map.of()));
        plugin.onEnable();
    }

    public static void main(String[] args) throws InterruptedException, ReflectiveOperationException {
        Server server = new Server(new File("plugins"), System.out);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner input = new Scanner(System.in, StandardCharsets.UTF_8);
            while (input.hasNextLine()) lines.add(input.nextLine());
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (long nextTick = System.nanoTime(); server.running; nextTick += 50_000_000) {
            String line;
            while (server.running && (line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS)) != null) {
                try {
                    server.handle(line);
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
            }
            server.tick();
        }
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public CommandSender getConsoleSender() { return consoleSender; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    public Player getPlayer(String name) { return players.get(name); }

    public void tick() { scheduler.tick(); }

    /** One console line: join NAME, op NAME, click NAME SLOT, give NAME MATERIAL, NAME /COMMAND, NAME CHAT TEXT, /COMMAND, stop. */
    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].isEmpty()) return;
        if (words[0].equals("stop")) {
            // Stopping only calls onDisable here; Bukkit also cancels a disabled plugin's
            // scheduled tasks.
            plugin.onDisable();
            running = false;
        } else if (words[0].startsWith("/")) {
            command(consoleSender, line.trim());
        } else if (words[0].equals("join")) {
            // Joining fires no PlayerJoinEvent here, unlike Bukkit.
            players.put(rest, new Player(rest, console));
            console.println(rest + " joined the game");
        } else {
            String[] args = rest.split(" +");
            String name = List.of("op", "click", "give").contains(words[0]) ? args[0] : words[0];
            Player player = players.get(name);
            if (player == null) {
                console.println("No such player online: " + name);
            } else if (words[0].equals("op")) {
                player.setOp(true);
                console.println("Made " + player.getName() + " a server operator");
            } else if (words[0].equals("click")) {
                click(player, Integer.parseInt(args[1]));
            } else if (words[0].equals("give")) {
                player.getInventory().addItem(new ItemStack(Material.valueOf(args[1])));
                console.println("Gave " + args[1] + " to " + name);
            } else if (rest.startsWith("/")) {
                command(player, rest);
            } else {
                // The chat event runs on the calling thread here, while Bukkit fires
                // AsyncPlayerChatEvent off the main thread for player chat.
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, rest);
                pluginManager.callEvent(chat);
                if (!chat.isCancelled()) Bukkit.broadcastMessage("<" + player.getName() + "> " + rest);
            }
        }
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void click(Player player, int slot) throws ReflectiveOperationException {
        // Only the event is fired here, and no item ever moves, whereas Bukkit moves the item
        // unless a listener cancels the click.
        if (player.getOpenInventory() == null) console.println(player.getName() + " has no menu open");
        else pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), player, slot));
    }
}
