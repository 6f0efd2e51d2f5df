// Stand-in for the Bukkit API (see stubs/pom.xml): only the members that IxnoRex and the stand-in server call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Counts ticks (20 a second), which move only when the server calls tick. */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    /** A delay of 0 or 1 runs the task on the next tick; a period below 1 runs it once. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(++lastId, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskLater(plugin, task, delay).getTaskId();
    }

    public void cancelTask(int taskId) {
        tasks.stream().filter(task -> task.id == taskId).forEach(BukkitTask::cancel);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.forEach(BukkitTask::cancel);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.nextTick == currentTick) {
                    try {
                        task.task.run();
                    } catch (Throwable e) {
                        System.err.println("Task #" + task.id + " generated an exception");
                        e.printStackTrace();
                    }
                    if (task.period > 0) {
                        task.nextTick += task.period;
                    } else {
                        task.cancel();
                    }
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }
}
