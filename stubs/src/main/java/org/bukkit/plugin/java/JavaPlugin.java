// Stand-in of the Bukkit 1.13.2 API: a plugin with its config.yml in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private String name;
	private File configFile;
	private FileConfiguration config;

	/** Host part: set by the plugin loader. */
	public final void init(Server server, String name) {
		this.server = server;
		this.name = name;
		configFile = new File(server.getWorldContainer(), "plugins/" + name + "/config.yml");
	}

	public void onEnable() {}

	@Override
	public String getName() { return name; }

	public Server getServer() { return server; }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Loads only the file on disk, unlike Bukkit, which also sets defaults from the config.yml
	 * packed in the plugin jar.
	 */
	public void reloadConfig() {
		config = new YamlConfiguration();
		try {
			if (configFile.exists()) config.load(configFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
