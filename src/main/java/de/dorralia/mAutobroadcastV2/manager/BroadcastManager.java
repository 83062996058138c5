/*
 * Runs one repeating task that broadcasts the configured messages in turn, one per interval. Each
 * broadcast carries the configured prefix and can play a sound to every online player. Only one
 * task is kept at a time: starting always cancels the previous task first, so a restart is the
 * same as a start.
 */
package de.dorralia.mAutobroadcastV2.manager;

import de.dorralia.mAutobroadcastV2.MAutobroadcastV2;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class BroadcastManager {

    private final MAutobroadcastV2 plugin;
    private BukkitTask broadcastTask;
    /**
     * Index of the next message to send. It survives restarts and wraps to 0 once it reaches the
     * list size, for example after removals shrink the list.
     */
    private int currentIndex = 0;

    public BroadcastManager(MAutobroadcastV2 plugin) {
        this.plugin = plugin;
    }

    public void startBroadcastTask() {
        stopBroadcastTask();

        if (!plugin.getConfigManager().isEnabled()) {
            return;
        }

        // Converts seconds to server ticks at 20 ticks per second, so 30 seconds gives 600. The
        // value is used as both the first delay and the period, so the first broadcast comes one
        // interval after start.
        int interval = plugin.getConfigManager().getInterval() * 20;

        broadcastTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // The messages are read on each run, so added or removed messages take effect without
            // a restart.
            List<String> messages = plugin.getConfigManager().getMessages();
            if (messages.isEmpty()) return;

            if (currentIndex >= messages.size()) {
                currentIndex = 0;
            }

            String prefix = plugin.getConfigManager().getPrefix().replace("&", "§");
            String message = messages.get(currentIndex).replace("&", "§");

            Bukkit.broadcastMessage(prefix + message);

            if (plugin.getConfigManager().isBroadcastSoundEnabled()) {
                Sound sound = plugin.getConfigManager().getBroadcastSound();
                float volume = plugin.getConfigManager().getBroadcastSoundVolume();
                float pitch = plugin.getConfigManager().getBroadcastSoundPitch();
                for (Player player : Bukkit.getOnlinePlayers()) {
                    player.playSound(player.getLocation(), sound, volume, pitch);
                }
            }

            // The index is advanced only after a broadcast, so an empty list leaves the position
            // unchanged.
            currentIndex++;
        }, interval, interval);
    }

    public void stopBroadcastTask() {
        if (broadcastTask != null && !broadcastTask.isCancelled()) {
            broadcastTask.cancel();
        }
    }

    public void restartBroadcastTask() {
        startBroadcastTask();
    }
}
