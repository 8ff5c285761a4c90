// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// inventory lookups.
package obtatro.com.github.hoppers.helpers;

import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;

public class InventoryHelper {
	/** The block an inventory belongs to, null for one that has no place, such as a player's own grid. */
	public static Block getBlock(Inventory inventory) {
		return inventory.getLocation() == null ? null : inventory.getLocation().getBlock();
	}
}
