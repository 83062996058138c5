/*
 * Builds a fresh four-row panel for one player from the current config state and opens it. Every
 * slot is first filled with a blank black pane, then six items are laid on top: the enable toggle,
 * the interval, the prefix, the messages, the language and the credits. InventoryListener
 * recognises this panel only by comparing the view title with the same "gui_title" message. It
 * decides what to do by the clicked item's material. A change to a title or a material here
 * therefore needs the matching change there.
 */
package de.dorralia.mAutobroadcastV2.gui;

import de.dorralia.mAutobroadcastV2.MAutobroadcastV2;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BroadcastGUI {

    public static void openGUI(Player player, MAutobroadcastV2 plugin) {
        String title = plugin.getConfigManager().getMessage("gui_title");
        // The holder is null, so the title is the only mark of this panel. The size of 36 is four
        // rows of nine slots.
        Inventory inv = Bukkit.createInventory(null, 36, title);

        boolean isEnabled = plugin.getConfigManager().isEnabled();

        // The dye shows the current state, while its label names the action a click will take. For
        // example, when broadcasts are enabled, a lime dye is labelled with the "gui_toggle_off"
        // text.
        ItemStack toggleItem = new ItemStack(isEnabled ? Material.LIME_DYE : Material.RED_DYE);
        ItemMeta toggleMeta = toggleItem.getItemMeta();
        if (toggleMeta != null) {
            toggleMeta.setDisplayName(isEnabled ?
                    plugin.getConfigManager().getMessage("gui_toggle_off") :
                    plugin.getConfigManager().getMessage("gui_toggle_on"));
            toggleItem.setItemMeta(toggleMeta);
        }

        ItemStack intervalItem = new ItemStack(Material.CLOCK);
        ItemMeta intervalMeta = intervalItem.getItemMeta();
        if (intervalMeta != null) {
            intervalMeta.setDisplayName(plugin.getConfigManager().getMessage("gui_interval"));
            // The lore shows the stored seconds. For an interval of 60 it reads the "gui_current"
            // text followed by "§e60s".
            intervalMeta.setLore(Arrays.asList(plugin.getConfigManager().getMessage("gui_current") + "§e" + plugin.getConfigManager().getInterval() + "s"));
            intervalItem.setItemMeta(intervalMeta);
        }

        ItemStack prefixItem = new ItemStack(Material.NAME_TAG);
        ItemMeta prefixMeta = prefixItem.getItemMeta();
        if (prefixMeta != null) {
            prefixMeta.setDisplayName(plugin.getConfigManager().getMessage("gui_prefix"));
            // The prefix is stored with & codes. Converting them to § shows the prefix coloured
            // the same way the broadcasts show it.
            prefixMeta.setLore(Arrays.asList(plugin.getConfigManager().getMessage("gui_current") + "§f" + plugin.getConfigManager().getPrefix().replace("&", "§")));
            prefixItem.setItemMeta(prefixMeta);
        }

        ItemStack messagesItem = new ItemStack(Material.WRITABLE_BOOK);
        ItemMeta messagesMeta = messagesItem.getItemMeta();
        if (messagesMeta != null) {
            messagesMeta.setDisplayName(plugin.getConfigManager().getMessage("gui_messages"));
            messagesItem.setItemMeta(messagesMeta);
        }

        ItemStack langItem = new ItemStack(Material.PAPER);
        ItemMeta langMeta = langItem.getItemMeta();
        if (langMeta != null) {
            langMeta.setDisplayName(plugin.getConfigManager().getMessage("gui_language"));
            langItem.setItemMeta(langMeta);
        }

        ItemStack creditsItem = new ItemStack(Material.SUNFLOWER);
        ItemMeta creditsMeta = creditsItem.getItemMeta();
        if (creditsMeta != null) {
            creditsMeta.setDisplayName(plugin.getConfigManager().getMessage("gui_credits"));

            creditsMeta.setLore(Arrays.asList(
                plugin.getConfigManager().getMessage("gui_credits_lore")
            ));
            creditsItem.setItemMeta(creditsMeta);
        }

        ItemStack glass = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta glassMeta = glass.getItemMeta();
        if (glassMeta != null) {
            // A single space as the name makes the filler panes show no visible name.
            glassMeta.setDisplayName(" ");
            glass.setItemMeta(glassMeta);
        }

        // All slots are filled first, so the items set afterwards replace panes. Slots 10, 12, 14
        // and 16 lie in the second row, 31 is the middle of the bottom row, and 35 is its right
        // corner.
        for (int i = 0; i < 36; i++) {
            inv.setItem(i, glass);
        }

        inv.setItem(10, toggleItem);
        inv.setItem(12, intervalItem);
        inv.setItem(14, prefixItem);
        inv.setItem(16, messagesItem);

        inv.setItem(31, langItem);
        inv.setItem(35, creditsItem);

        player.openInventory(inv);
    }
}
