// Stand-in for the server's scheduler: tasks run on the server thread as tick() advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(JavaPlugin plugin, Runnable runnable, long due, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long current;

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, current + Math.max(1, delay), 0));
	}

	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, current + Math.max(1, delay), Math.max(1, period)));
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** Advances one tick and runs the tasks that are due (stand-in only). */
	public void tick() {
		current++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.due != current || !tasks.contains(t))
				continue;
			if (t.period > 0)
				t.due += t.period;
			else
				tasks.remove(t);
			t.runnable.run();
		}
	}
}
