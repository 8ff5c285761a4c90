// Stand-in of the Bukkit 1.13.2 API.
package org.bukkit;

public enum Sound {
	BLOCK_ANVIL_USE
}
