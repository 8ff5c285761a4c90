// Stand-in of the Bukkit 1.13.2 API: the server's static entry point.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }

	/** Host part: the server that is running now. */
	public static void setServer(Server running) { server = running; }

	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
}
