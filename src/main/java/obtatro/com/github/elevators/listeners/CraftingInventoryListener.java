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

import obtatro.com.github.hoppers.helpers.InventoryHelper;

/**
 * Listens for crafting table use; both handlers only fetch values or log so far.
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
	 * Logs the block that backs the crafting inventory each time a recipe preview is prepared.
	 */
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void Open(PrepareItemCraftEvent event)
	{
		CraftingInventory test = event.getInventory();
		Block block = InventoryHelper.getBlock(test);
		Logger.getGlobal().info("OPENED: "+block);
	}
}
