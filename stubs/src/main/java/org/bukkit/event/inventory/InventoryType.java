// Stand-in of the Bukkit 1.13.2 API.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27), DISPENSER(9), WORKBENCH(10), ANVIL(3);

	private final int size;

	InventoryType(int size) { this.size = size; }

	public int getDefaultSize() { return size; }
}
