// Stand-in for the server's plug-in manager: plug-ins by name, enabling, listeners and events.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

	/** Loads a plug-in into the server (stand-in only). */
	public JavaPlugin addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		return plugin;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<JavaPlugin> getPlugins() {
		return plugins.values();
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(true);
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
		Bukkit.getScheduler().cancelTasks(plugin);
		listeners.values().removeIf(p -> p == plugin);
	}

	public void disablePlugins() {
		List<JavaPlugin> all = new ArrayList<>(plugins.values());
		for (int i = all.size() - 1; i >= 0; i--)
			disablePlugin(all.get(i));
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/**
	 * Runs handlers in registration order, with no priorities or ignoreCancelled, unlike Bukkit.
	 */
	public void callEvent(Event event) {
		for (Listener l : new ArrayList<>(listeners.keySet()))
			for (Method m : l.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
						&& m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(l, event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						// Aborts the event on a handler's exception, whereas Bukkit logs it and
						// goes on.
						throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
					}
				}
	}
}
