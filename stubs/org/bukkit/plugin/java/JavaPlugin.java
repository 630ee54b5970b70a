// Stand-in for the base class of a server plug-in: name and commands from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final String name;
	private final Map<String, Command> commands = new LinkedHashMap<>();
	private boolean enabled;

	@SuppressWarnings("unchecked")
	public JavaPlugin() {
		Map<String, Object> yml = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		// A class other than plugin.yml's main gets its simple class name and no commands, while
		// Bukkit reads each plug-in's own plugin.yml.
		if (!getClass().getName().equals(yml.get("main"))) {
			name = getClass().getSimpleName();
			return;
		}
		name = (String) yml.get("name");
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) yml.get("commands");
		if (declared != null)
			declared.forEach((n, c) -> commands.put(n, new Command(n, c.get("usage"))));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/** The commands plugin.yml declares (stand-in only). */
	public Collection<Command> getCommands() {
		return commands.values();
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Calls onEnable or onDisable once when the state changes (stand-in only). */
	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public void saveResource(String path, boolean replace) {
		File out = new File("plugins/" + name, path);
		// Returns silently here, while Bukkit logs a warning that the file already exists.
		if (out.exists() && !replace)
			return;
		out.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/" + path)) {
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot save resource " + path, e);
		}
	}
}
