// Stand-in of the Bukkit 1.13.2 API: slots 0 and 1 take items, slot 2 shows the result.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {
	private final String renameText;
	private int repairCost = 1;

	/** Host part: an anvil with the name the player typed. */
	public AnvilInventory(String renameText) {
		super(InventoryType.ANVIL, 3, "Repair & Name", null);
		this.renameText = renameText;
	}

	public String getRenameText() { return renameText; }
	public int getRepairCost() { return repairCost; }
	public void setRepairCost(int cost) { repairCost = cost; }
}
