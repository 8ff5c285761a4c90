// Stand-in of the Bukkit 1.13.2 API.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(Throwable cause) { super(cause); }
}
