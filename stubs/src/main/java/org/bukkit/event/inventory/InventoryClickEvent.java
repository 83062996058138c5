// Stand-in for the Bukkit API: a player clicks a raw slot of their view: the menu's slots, then their own inventory's.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final Player whoClicked;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, Player whoClicked, int rawSlot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
    }

    public InventoryView getView() { return view; }
    public Player getWhoClicked() { return whoClicked; }
    public Inventory getClickedInventory() { return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : whoClicked.getInventory(); }
    /**
     * Raw slots past the menu map straight from 0 here; Bukkit puts the hotbar last.
     */
    public int getSlot() { return getClickedInventory() == view.getTopInventory() ? rawSlot : rawSlot - view.getTopInventory().getSize(); }
    public ItemStack getCurrentItem() { return getClickedInventory().getItem(getSlot()); }
}
