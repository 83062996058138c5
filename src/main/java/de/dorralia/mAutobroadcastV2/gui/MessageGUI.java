/*
 * Builds and opens the 54-slot message list: each configured broadcast message becomes a paper
 * item in the top slots, with its colour codes converted in the first lore line and the remove
 * hint in the second. A barrier back button goes to slot 45 and an emerald add button to slot 49,
 * in the bottom row.
 */
package de.dorralia.mAutobroadcastV2.gui;

import de.dorralia.mAutobroadcastV2.MAutobroadcastV2;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MessageGUI {

    public static void openGUI(Player player, MAutobroadcastV2 plugin) {
        String title = plugin.getConfigManager().getMessage("gui_messages_title");
        Inventory inv = Bukkit.createInventory(null, 54, title);

        List<String> messages = plugin.getConfigManager().getMessages();
        // The 45 limit keeps slots 45 to 53 free for the buttons; with 50 messages, messages 46 to
        // 50 get no item.
        for (int i = 0; i < messages.size() && i < 45; i++) {
            ItemStack messageItem = new ItemStack(Material.PAPER);
            ItemMeta messageMeta = messageItem.getItemMeta();
            // An item whose meta is null is still placed, only without a name or lore.
            if (messageMeta != null) {
                // The number is 1-based, so slot 0 shows the label followed by 1.
                messageMeta.setDisplayName(plugin.getConfigManager().getMessage("gui_message_id") + (i + 1));
                // Only the shown lore changes: '&afirst' becomes '§afirst', while the stored
                // message keeps its &.
                messageMeta.setLore(Arrays.asList(
                        messages.get(i).replace("&", "§"),
                        plugin.getConfigManager().getMessage("gui_remove_message")));
                messageItem.setItemMeta(messageMeta);
            }
            inv.setItem(i, messageItem);
        }

        ItemStack addItem = new ItemStack(Material.EMERALD);
        ItemMeta addMeta = addItem.getItemMeta();
        if (addMeta != null) {
            addMeta.setDisplayName(plugin.getConfigManager().getMessage("gui_add_message"));
            addItem.setItemMeta(addMeta);
        }

        ItemStack backItem = new ItemStack(Material.BARRIER);
        ItemMeta backMeta = backItem.getItemMeta();
        if (backMeta != null) {
            backMeta.setDisplayName(plugin.getConfigManager().getMessage("gui_back"));
            backItem.setItemMeta(backMeta);
        }

        inv.setItem(45, backItem);
        inv.setItem(49, addItem);

        player.openInventory(inv);
    }
}
