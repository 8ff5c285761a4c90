// Stand-in of the Bukkit 1.13.2 API: the result set here shows in the anvil's slot 2.
package org.bukkit.event.inventory;

import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent extends InventoryEvent {
	public PrepareAnvilEvent(InventoryView view) { super(view); }

	@Override
	public AnvilInventory getInventory() { return (AnvilInventory) super.getInventory(); }

	public void setResult(ItemStack result) { getInventory().setItem(2, result); }
}
