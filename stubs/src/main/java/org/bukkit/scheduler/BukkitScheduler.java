// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	/** Each task with the tick it runs next and its period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Scheduling the same Runnable again replaces it; Bukkit runs both.
		tasks.put(task, new long[] {tick + delay, period});
		return tasks.size();
	}

	public void tick() {
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			if (task.getValue()[0] == tick) {
				task.getValue()[0] += task.getValue()[1];
				task.getKey().run();
			}
		}
		tick++;
	}
}
