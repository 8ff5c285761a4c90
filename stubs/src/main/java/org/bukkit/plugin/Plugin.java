// Stand-in of the Bukkit 1.13.2 API.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
