// Stand-in for the Bukkit API: the static entry to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static void broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) player.sendMessage(message);
        server.getConsoleSender().sendMessage(message);
    }

    /**
     * This stub drops the holder, which Bukkit keeps as the inventory's owner.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
