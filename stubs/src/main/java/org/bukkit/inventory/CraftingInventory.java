// Stand-in of the Bukkit 1.13.2 API: slot 0 is the result, 1 to 9 the grid.
package org.bukkit.inventory;

import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {
	/** Host part: a crafting table's grid at that place, or a player's own grid for null. */
	public CraftingInventory(Location table) { super(InventoryType.WORKBENCH, 10, "Crafting", table); }

	public ItemStack getResult() { return getItem(0); }

	public void setResult(ItemStack result) { setItem(0, result); }
}
