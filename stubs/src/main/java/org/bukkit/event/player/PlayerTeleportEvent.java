// Stand-in of the Bukkit 1.13.2 API: only its causes are used.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
	public enum TeleportCause {
		ENDER_PEARL, PLUGIN
	}
}
