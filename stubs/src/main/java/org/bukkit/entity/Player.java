// Stand-in for the Bukkit API: a player, who sees on the server's console what they get.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final PrintStream console;
    private final Location location = new Location();
    private final Inventory inventory = new Inventory(36, null);
    private boolean op;
    private InventoryView openInventory;

    public Player(String name, PrintStream console) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.console = console;
    }

    public UUID getUniqueId() { return uniqueId; }
    public String getName() { return name; }
    public Location getLocation() { return location; }
    public Inventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return openInventory; }
    public void setOp(boolean op) { this.op = op; }

    // The plug-in's only permission has the default op (plugin.yml).
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) { console.println("[" + name + "] " + message); }

    /**
     * The location is ignored here; Bukkit plays the sound there.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("(sound " + sound + ", volume " + volume + ", pitch " + pitch + ")");
    }

    public void openInventory(Inventory inventory) {
        // The old view is replaced without the InventoryCloseEvent that Bukkit fires when another
        // menu opens.
        openInventory = new InventoryView(inventory);
        sendMessage("(menu opens: " + inventory.getTitle() + ")");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) console.println("    slot " + slot + ": " + inventory.getItem(slot));
        }
    }

    public void closeInventory() {
        if (openInventory != null) sendMessage("(menu closes)");
        openInventory = null;
    }
}
