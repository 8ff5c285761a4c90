// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// tile and inventory lookups.
package obtatro.com.github.hoppers.helpers;

import org.bukkit.block.Block;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import obtatro.com.github.hoppers.tiledata.TileData;

public class Util {
	public static TileData getTileData(Block block) {
		return block == null ? null : WorldManager.getTile(block);
	}

	/** The container inventory at a block, of the given type unless that is null. */
	public static Inventory getAnyInventory(Block from, InventoryType type, Block at) {
		Object state = at.getState();
		if (!(state instanceof InventoryHolder)) return null;
		Inventory inventory = ((InventoryHolder) state).getInventory();
		return type == null || inventory.getType() == type ? inventory : null;
	}
}
