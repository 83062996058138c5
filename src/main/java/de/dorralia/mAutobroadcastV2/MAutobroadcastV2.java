/*
 * Sets up the plugin when the server enables it: the config manager is built first, then the
 * broadcast manager, then the command executor and the two listeners are registered, and finally
 * the repeating broadcast is started. The three UUID sets hold per-player state that the
 * components share. The inventory click handler adds a player to one of these sets to mark which
 * kind of chat input that player should type next. On disable, the broadcast timer is cancelled so
 * that no broadcast runs after unload.
 */
package de.dorralia.mAutobroadcastV2;

import de.dorralia.mAutobroadcastV2.commands.BroadcastCommand;
import de.dorralia.mAutobroadcastV2.listeners.ChatListener;
import de.dorralia.mAutobroadcastV2.listeners.InventoryListener;
import de.dorralia.mAutobroadcastV2.manager.BroadcastManager;
import de.dorralia.mAutobroadcastV2.manager.ConfigManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

public class MAutobroadcastV2 extends JavaPlugin {

    private ConfigManager configManager;
    private BroadcastManager broadcastManager;

    /**
     * The getters below return these mutable sets directly, so callers add and remove entries in
     * place rather than working on copies.
     */
    private final Set<UUID> intervalInputPlayers = new HashSet<>();
    private final Set<UUID> messageInputPlayers = new HashSet<>();
    private final Set<UUID> prefixInputPlayers = new HashSet<>();

    @Override
    public void onEnable() {
        // ConfigManager must exist before BroadcastManager is used, because startBroadcastTask
        // reads isEnabled and the interval from it.
        configManager = new ConfigManager(this);
        broadcastManager = new BroadcastManager(this);

        // getCommand returns null when "autobroadcast" is not declared in plugin.yml, so enabling
        // fails here in that case.
        getCommand("autobroadcast").setExecutor(new BroadcastCommand(this));
        getServer().getPluginManager().registerEvents(new InventoryListener(this), this);
        getServer().getPluginManager().registerEvents(new ChatListener(this), this);

        // Runs after the listeners are registered. It schedules nothing when settings.enabled is
        // false.
        broadcastManager.startBroadcastTask();

        // Startup banner for the console. The § sequences are Minecraft formatting codes.
        getServer().getConsoleSender().sendMessage(" ");
        getServer().getConsoleSender().sendMessage("§8§m--------------------------------------------------");
        getServer().getConsoleSender().sendMessage("  §6§lAllAdvancementsV3");
        getServer().getConsoleSender().sendMessage(" ");
        getServer().getConsoleSender().sendMessage("  §8» §7Version: §e3.0");
        getServer().getConsoleSender().sendMessage("  §8» §7Autor: §bExampleDev");
        getServer().getConsoleSender().sendMessage("  §8» §7devhub.example");
        getServer().getConsoleSender().sendMessage("  §8» §7dc.devhub.example");
        getServer().getConsoleSender().sendMessage(" ");
        getServer().getConsoleSender().sendMessage("§8§m--------------------------------------------------");
        getServer().getConsoleSender().sendMessage(" ");
    }

    @Override
    public void onDisable() {
        broadcastManager.stopBroadcastTask();
    }

    public ConfigManager getConfigManager() { return configManager; }
    public BroadcastManager getBroadcastManager() { return broadcastManager; }
    public Set<UUID> getIntervalInputPlayers() { return intervalInputPlayers; }
    public Set<UUID> getMessageInputPlayers() { return messageInputPlayers; }
    public Set<UUID> getPrefixInputPlayers() { return prefixInputPlayers; }
}
