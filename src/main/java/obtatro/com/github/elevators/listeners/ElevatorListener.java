/*
 * Handles player interaction with elevators. Right-clicking a block whose tile is ElevatorData
 * opens its MainMenu, and clicks or drags in that menu are cancelled and routed to it by slot.
 * Anvils customise elevator items, which are stone buttons whose NBT upgradeID is elevator. The
 * prepare handler builds a result carrying a custom name and facade material, and the take handler
 * hands that result to the cursor when the normal take does nothing.
 */
package obtatro.com.github.elevators.listeners;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.elevators.gui.MainMenu;
import obtatro.com.github.elevators.items.ElevatorBlock;
import obtatro.com.github.elevators.tiledata.ElevatorData;
import obtatro.com.github.hoppers.helpers.NBTHelper;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.tiledata.TileData;

public class ElevatorListener implements Listener
{
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void Open(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		Block block = event.getClickedBlock();

		TileData tile = Util.getTileData(block);

		if (block == null || tile == null || !(tile instanceof ElevatorData))
			return;
	
		((ElevatorData) tile).ShowGUI(player);
		// Cancelled so the block's own right-click behaviour does not also run.
		event.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void HandelWhiteList(InventoryClickEvent event)
	{
		Inventory inventory = event.getInventory();
		MainMenu gui = MainMenu.getMenu(inventory);
		
		if (gui == null) return;
		// Any click while a menu is open is cancelled, including in the player's own inventory, so
		// no item moves in or out.
		event.setCancelled(true);

		// Only clicks in the menu itself reach gui.click, with the raw slot index.
		if (event.getClickedInventory()!=inventory) return;

		HumanEntity clicker = event.getWhoClicked();
		if (clicker == null) return;

		gui.click(inventory, event.getSlot(), (Player) clicker);
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void HandelWhiteList(InventoryDragEvent event)
	{
		Inventory inventory = event.getInventory();
		MainMenu gui = MainMenu.getMenu(inventory);
		
		if (gui == null) return;
		// Drags in a menu are refused outright; they have no menu action.
		event.setCancelled(true);
	}
	
	@EventHandler
	public static void HandelRename(PrepareAnvilEvent event)
	{
		AnvilInventory inventory = event.getInventory();

		ItemStack origonal = inventory.getItem(0);
		
		Player player = (Player) event.getView().getPlayer();
	
		if (origonal == null || origonal.getType() != Material.STONE_BUTTON) return;
		
		// Edits a clone, so the stack in the input slot stays as it was.
		NBTHelper result = new NBTHelper(origonal.clone());
		
		if (!result.getNBTString("upgradeID", "").equals("elevator"))
			return;
		
		String name = inventory.getRenameText();
		
		// Renaming needs rename text that differs from the display name, plus op or
		// elevators.rename; the name goes into hasCustomName and CustomName, which the place
		// handler reads.
		if (!Objects.equals(name, result.getDisplayName()))
		{
			boolean canName = player.isOp();
			
			if (!canName)
				canName = player.hasPermission("elevators.rename");

			if (canName)
			{
				result.setNBTString("CustomName", name);
				result.setNBTBool("hasCustomName", true);
				
				result.clearDisplayLore();
				result.setDisplayLore(ElevatorBlock.getNamedLore(name));
				
			}
		}
		
		ItemStack secondary = inventory.getItem(1); // Check secondry slot
		
		// Any item in the second slot sets the facade: its material name and data byte are stored,
		// for ops or holders of elevators.facade.
		if (secondary != null && secondary.getType() != Material.AIR)
		{
			boolean canChange = player.isOp();
			
			if (!canChange)
				canChange = player.hasPermission("elevators.facade");
		
			if (canChange)
			{
				result.setNBTString("CustomMaterial", secondary.getType().name());
				result.setNBTInt("CustomMaterialByte", secondary.getData().getData());
			}
		}
		
		// The result is set even when neither change was allowed, giving a plain copy of the
		// input.
		inventory.setRepairCost(0); // save user some exp ;)
		event.setResult(result.asBuckitItem());
		player.updateInventory();
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void TakeFromAnvil(InventoryClickEvent event)
	{
		Inventory inventory = event.getInventory();
		
		if (!(inventory instanceof AnvilInventory)) return;
		
		if (event.getClickedInventory() != inventory || event.getSlot() != 2) return;

		ItemStack origonal = inventory.getItem(2);
		
		
		if (origonal == null || origonal.getType() != Material.STONE_BUTTON) return;
		
		NBTHelper result = new NBTHelper(origonal.clone());
		
		if (!result.getNBTString("upgradeID", "").equals("elevator"))
			return;
		
		// Acts only when the game's own handling of this click does nothing and the cursor is
		// empty.
		if (event.getAction() != InventoryAction.NOTHING)
			return;

		Player player = (Player) event.getWhoClicked();
		
		ItemStack held = player.getItemOnCursor();
		
		if (held != null && held.getType() != Material.AIR)
			return;
		
		// Slots 0 and 2 are cleared but slot 1 is not, so the facade item stays in the anvil.
		inventory.setItem(0, new ItemStack(Material.AIR));
		inventory.setItem(2, new ItemStack(Material.AIR));
		
		player.setItemOnCursor(result.asBuckitItem());
		player.updateInventory();
		
		player.getWorld().playSound(player.getLocation(), Sound.BLOCK_ANVIL_USE, 0.5F, 0.5F);
		
		event.setCancelled(true);
	}
}
