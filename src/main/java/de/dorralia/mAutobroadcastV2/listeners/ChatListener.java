/*
 * Treats a player's chat line as settings input while the player's UUID waits in one of the
 * plugin's three input sets (interval, new message, prefix), checked in that order. Such lines are
 * cancelled so they never reach the chat. 'cancel' in any case leaves the mode, a whole number
 * above zero sets the interval, and any other text becomes a new message or the prefix. Lines from
 * players in no set pass untouched.
 */
package de.dorralia.mAutobroadcastV2.listeners;

import de.dorralia.mAutobroadcastV2.MAutobroadcastV2;

import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private final MAutobroadcastV2 plugin;

    public ChatListener(MAutobroadcastV2 plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        Set<UUID> input;
        // A UUID found in an earlier set is served from that set first, and only that set loses
        // it.
        if (plugin.getIntervalInputPlayers().contains(uuid)) {
            input = plugin.getIntervalInputPlayers();
        } else if (plugin.getMessageInputPlayers().contains(uuid)) {
            input = plugin.getMessageInputPlayers();
        } else if (plugin.getPrefixInputPlayers().contains(uuid)) {
            input = plugin.getPrefixInputPlayers();
        } else {
            return;
        }

        event.setCancelled(true);
        String message = event.getMessage();

        if (message.equalsIgnoreCase("cancel")) {
            player.sendMessage(plugin.getConfigManager().getMessage("chat_input_cancelled"));
        } else if (input == plugin.getIntervalInputPlayers()) {
            int seconds;
            try {
                seconds = Integer.parseInt(message);
            } catch (NumberFormatException e) {
                seconds = 0;
            }
            if (seconds <= 0) {
                player.sendMessage(plugin.getConfigManager().getMessage("chat_input_invalid"));
                // This return skips the removal at the end, so the player stays in interval mode
                // and can retry; 'soon' fails parsing and '0' fails the check, and both end here.
                return;
            }
            plugin.getConfigManager().setInterval(seconds);
            // The restart makes the new interval count from now rather than from the old schedule.
            plugin.getBroadcastManager().restartBroadcastTask();
            player.sendMessage(plugin.getConfigManager().getMessage("chat_input_success").replace("%seconds%", String.valueOf(seconds)));
        } else if (input == plugin.getMessageInputPlayers()) {
            plugin.getConfigManager().addMessage(message);
            plugin.getBroadcastManager().restartBroadcastTask();
            player.sendMessage(plugin.getConfigManager().getMessage("chat_message_success"));
        } else {
            plugin.getConfigManager().setPrefix(message);
            player.sendMessage(plugin.getConfigManager().getMessage("chat_prefix_success"));
        }
        // The UUID leaves its set after a cancel or a stored value, so the next line is ordinary
        // chat again.
        input.remove(uuid);
    }
}
