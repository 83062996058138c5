/*
 * Runs the plugin's menu command: the console gets a fixed English refusal, players without
 * mautobroadcastv2.admin get the configured no_permission text, and everyone else gets the main
 * menu from BroadcastGUI.
 */
package de.dorralia.mAutobroadcastV2.commands;

import de.dorralia.mAutobroadcastV2.MAutobroadcastV2;
import de.dorralia.mAutobroadcastV2.gui.BroadcastGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BroadcastCommand implements CommandExecutor {

    private final MAutobroadcastV2 plugin;

    public BroadcastCommand(MAutobroadcastV2 plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("The MAutobroadcastV2 menu is for players only.");
            // Every branch returns true, so Bukkit never answers with the command's usage text.
            return true;
        }

        Player player = (Player) sender;
        if (!player.hasPermission("mautobroadcastv2.admin")) {
            player.sendMessage(plugin.getConfigManager().getMessage("no_permission"));
            return true;
        }

        BroadcastGUI.openGUI(player, plugin);
        return true;
    }
}
