package obtatro.com.github.elevators.listeners;

import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;

import obtatro.com.github.elevators.tiledata.CrafterData;
import obtatro.com.github.hoppers.helpers.InventoryHelper;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.tiledata.TileData;

/**
 * Listens for crafting table use; a recipe laid out in an automatic crafting bench's table becomes
 * the bench's recipe.
 */
public class CraftingInventoryListener implements Listener
{
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void Open(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		Block block = event.getClickedBlock();
		return;
	}
	
	/**
	 * Logs the block that backs the crafting inventory each time a recipe preview is prepared, and
	 * hands the inventory to the bench when that block is one.
	 */
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void Open(PrepareItemCraftEvent event)
	{
		CraftingInventory inventory = event.getInventory();
		Block block = InventoryHelper.getBlock(inventory);
		Logger.getGlobal().info("OPENED: "+block);
		TileData tile = Util.getTileData(block);
		if (tile instanceof CrafterData)
			((CrafterData) tile).accept(inventory);
	}
}
