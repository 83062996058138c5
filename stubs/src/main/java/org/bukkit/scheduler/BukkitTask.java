// Stand-in for the Bukkit API: a task that the scheduler runs every period ticks until it is cancelled.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    BukkitTask(Runnable task, long firstTick, long period) {
        this.task = task;
        this.nextTick = firstTick;
        this.period = period;
    }

    void runIfDue(long tick) {
        if (!cancelled && tick >= nextTick) {
            // Negative period repeats; Bukkit runs once.
            nextTick = tick + period;
            task.run();
        }
    }

    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
