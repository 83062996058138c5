/*
 * Handles clicks in the main panel and the messages panel. It tells the two apart only by
 * comparing the open view's title with the localised "gui_title" and "gui_messages_title" strings,
 * then branches on the clicked item's material. Some actions change the config and reopen a panel
 * so it shows the new state. Others close the inventory, add the player to one of the plugin's
 * input sets and send a chat prompt, so the player's next chat line is taken as that input.
 */
package de.dorralia.mAutobroadcastV2.listeners;

import de.dorralia.mAutobroadcastV2.MAutobroadcastV2;
import de.dorralia.mAutobroadcastV2.gui.BroadcastGUI;
import de.dorralia.mAutobroadcastV2.gui.MessageGUI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryListener implements Listener {

    private final MAutobroadcastV2 plugin;

    public InventoryListener(MAutobroadcastV2 plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Titles are read again on every click, so panels opened after a language toggle are
        // matched in the new language.
        String mainTitle = plugin.getConfigManager().getMessage("gui_title");
        String msgTitle = plugin.getConfigManager().getMessage("gui_messages_title");

        if (event.getView().getTitle().equals(mainTitle)) {
            // The cancel comes before the early return. It therefore covers every click while the
            // panel is open, including clicks in the player's own inventory, and no item can be
            // moved.
            event.setCancelled(true);
            if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR || event.getClickedInventory() != event.getView().getTopInventory()) return;

            Player player = (Player) event.getWhoClicked();
            Material clickedType = event.getCurrentItem().getType();

            // Both dye colours are handled alike. The flag is flipped and the task restarted, so a
            // timer runs again only if the new state is enabled; startBroadcastTask cancels the
            // old timer and returns early when disabled.
            if (clickedType == Material.LIME_DYE || clickedType == Material.RED_DYE) {
                boolean currentState = plugin.getConfigManager().isEnabled();
                plugin.getConfigManager().setEnabled(!currentState);
                plugin.getBroadcastManager().restartBroadcastTask();
                player.playSound(player.getLocation(), Sound.BLOCK_LEVER_CLICK, 1.0f, 1.0f);
                BroadcastGUI.openGUI(player, plugin);
            } else if (clickedType == Material.CLOCK) {
                // The inventory is closed before the player is marked for interval input, so the
                // next thing the player does is type in chat.
                player.closeInventory();
                plugin.getIntervalInputPlayers().add(player.getUniqueId());
                player.sendMessage(plugin.getConfigManager().getMessage("chat_input_prompt"));
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.5f);
            } else if (clickedType == Material.NAME_TAG) {
                player.closeInventory();
                plugin.getPrefixInputPlayers().add(player.getUniqueId());
                player.sendMessage(plugin.getConfigManager().getMessage("chat_prefix_prompt"));
                player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_USE, 1.0f, 1.5f);
            } else if (clickedType == Material.PAPER) {
                // Reopening the panel rebuilds every label, and the panel title, in the newly
                // selected language.
                plugin.getConfigManager().toggleLanguage();
                player.playSound(player.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1.0f, 1.0f);
                BroadcastGUI.openGUI(player, plugin);
            } else if (clickedType == Material.WRITABLE_BOOK) {
                player.playSound(player.getLocation(), Sound.ITEM_BOOK_PUT, 1.0f, 1.0f);
                MessageGUI.openGUI(player, plugin);
            } else if (clickedType == Material.SUNFLOWER) {
                player.closeInventory();
                player.sendMessage(ChatColor.LIGHT_PURPLE + "MAutobroadcastV2");
                player.sendMessage(ChatColor.GRAY + "Version: " + ChatColor.AQUA + "2.0");
                player.sendMessage(ChatColor.GRAY + "Author: " + ChatColor.GREEN + "ExampleDev");
                player.sendMessage(ChatColor.GRAY + "Discord: " + ChatColor.GREEN + "dc.devhub.example");
                player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.5f);
            }
        } else if (event.getView().getTitle().equals(msgTitle)) {
            event.setCancelled(true);
            if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR || event.getClickedInventory() != event.getView().getTopInventory()) return;

            Player player = (Player) event.getWhoClicked();
            Material clickedType = event.getCurrentItem().getType();
            // The clicked slot is passed straight to removeMessage as a list index. It removes the
            // intended entry only when each message paper sits in the slot matching its index.
            // removeMessage ignores indexes that are out of range.
            int slot = event.getSlot();

            if (clickedType == Material.PAPER && slot < 45) {
                plugin.getConfigManager().removeMessage(slot);
                // Restarting cancels the running timer and schedules a new one, so the next
                // broadcast comes a full interval later. currentIndex is kept across the restart.
                plugin.getBroadcastManager().restartBroadcastTask();
                player.playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);
                MessageGUI.openGUI(player, plugin);
            } else if (clickedType == Material.EMERALD) {
                player.closeInventory();
                plugin.getMessageInputPlayers().add(player.getUniqueId());
                player.sendMessage(plugin.getConfigManager().getMessage("chat_message_prompt"));
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.5f);
            } else if (clickedType == Material.BARRIER) {
                player.playSound(player.getLocation(), Sound.BLOCK_BARREL_CLOSE, 1.0f, 1.0f);
                BroadcastGUI.openGUI(player, plugin);
            }
        }
    }
}
