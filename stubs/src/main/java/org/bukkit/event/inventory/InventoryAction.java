// Stand-in of the Bukkit 1.13.2 API.
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING, PICKUP_ALL
}
