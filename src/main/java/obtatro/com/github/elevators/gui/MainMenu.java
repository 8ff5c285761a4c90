/*
 * Builds two chest-style menus for one elevator tile: a main menu with up, select-floor and down
 * buttons, and an 18-slot list of reachable floors. Static maps link each created inventory back
 * to its menu, so click handling can find the owning menu from the inventory alone. refresh()
 * rebuilds both menus from the tile's current neighbours and caches the destination list, so a
 * clicked slot index in the floor list maps directly into that list. destroy() must run when the
 * menu is discarded, because otherwise both static maps keep the inventories and the menu
 * reachable.
 */
package obtatro.com.github.elevators.gui;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.elevators.items.ElevatorBlock;
import obtatro.com.github.elevators.tiledata.ElevatorData;
import obtatro.com.github.hoppers.helpers.NBTHelper;

public class MainMenu
{
	private Inventory main, levels;
	private ElevatorData tile;
	private List<ElevatorData> destinations;
	/**
	 * Keyed by inventory identity. isMainGUI, isLevelGUI and getMenu all look up through these
	 * maps, so an inventory that was never registered here is ignored.
	 */
	private static HashMap<Inventory, MainMenu> mainGUIs = new HashMap<Inventory, MainMenu>();
	private static HashMap<Inventory, MainMenu> levelGUIs = new HashMap<Inventory, MainMenu>();
	
	public MainMenu(ElevatorData t)
	{		
		tile = t;
		// A dispenser inventory is a 3x3 grid, so slots 1, 4 and 7 are the top-middle, centre and
		// bottom-middle cells.
		main = Bukkit.getServer().createInventory(null,InventoryType.DISPENSER, ElevatorBlock.getMainTitle(tile.getCustomName()));
		// The size must be a multiple of 9. At 18, the floor list shows at most two rows of
		// destinations.
		levels = Bukkit.getServer().createInventory(null, 18, ElevatorBlock.getLevelsTitle(tile.getCustomName()));
		mainGUIs.put(main, this);
		levelGUIs.put(levels, this);
		
		refresh();
	}
	
	public void refresh()
	{
		main.clear();
		
		// A null neighbour leaves its slot empty, and click() then passes null to sendPlayer for
		// that slot.
		ElevatorData up = tile.getUp();
		ElevatorData down = tile.getDown();
		
		if(up != null)
		{
			NBTHelper upButton = new NBTHelper(new ItemStack(up.getMaterial(), 1, up.materialByte));
			upButton.clearDisplayLore();
			upButton.setDisplayName(up.getCustomName());
			main.setItem(1, upButton.asBuckitItem());
		}
		
		NBTHelper levelButton = new NBTHelper(Material.ENDER_PEARL, 1);
		levelButton.clearDisplayLore();
		levelButton.setDisplayName("Select Floor");
		main.setItem(4, levelButton.asBuckitItem());

		if(down != null)
		{
			NBTHelper downButton = new NBTHelper(new ItemStack(down.getMaterial(), 1, down.materialByte));
			downButton.clearDisplayLore();
			downButton.setDisplayName(down.getCustomName());
			main.setItem(7, downButton.asBuckitItem());
		}
		
		levels.clear();
		
		// Cached so that click() indexes the same list that was drawn. Without this, a floor added
		// or removed since the last refresh would shift the targets under the buttons.
		destinations = tile.getDestinations();
		if(destinations == null) return;
		
		int slot = 0;
		for (ElevatorData target : destinations)
		{
			// A null entry still takes up a slot, which keeps slot number equal to list index. For
			// example, destinations [A, null, B] draws A in slot 0, leaves slot 1 empty and draws
			// B in slot 2, and clicking slot 2 sends the player to B.
			if (target != null)
			{				
				NBTHelper targetButton = new NBTHelper(new ItemStack(target.getMaterial(), 1, target.materialByte));
				targetButton.clearDisplayLore();
				targetButton.setDisplayName(target.getCustomName());
				levels.setItem(slot, targetButton.asBuckitItem());
			}
			
			// Stops after the 18th entry, so any further destinations are never drawn.
			if(++slot >= levels.getSize()) break;
		}
	}
	
	public static boolean isMainGUI(Inventory inv)
	{
		return mainGUIs.containsKey(inv);
	}
	
	public static boolean isLevelGUI(Inventory inv)
	{
		return levelGUIs.containsKey(inv);
	}
	
	public static MainMenu getMenu(Inventory inv)
	{
		if(mainGUIs.containsKey(inv)) return mainGUIs.get(inv);
		if(levelGUIs.containsKey(inv)) return levelGUIs.get(inv);
		return null;
	}
	
	public void showGUI(Player player)
	{
		player.openInventory(main);
	}
	
	public void click(Inventory inventory, int slot, Player player)
	{
		if(mainGUIs.containsKey(inventory))
		{
			if(slot == 1) tile.sendPlayer(player, tile.getUp(),"ply-tp-up");
			else if(slot == 4) player.openInventory(levels);
			else if(slot == 7) tile.sendPlayer(player, tile.getDown(),"ply-tp-down");
		}
		else if(levelGUIs.containsKey(inventory))
		{
			// The bounds check guards slots beyond the list length. A slot that held a null entry
			// still passes null on to sendPlayer.
			if(destinations != null && slot < destinations.size()) 
				tile.sendPlayer(player, destinations.get(slot),"ply-tp-select");
		}
	}

	/**
	 * Unregisters and empties both inventories. The menu must not be shown, refreshed or clicked
	 * afterwards, because both fields become null.
	 */
	public void destroy()
	{
		mainGUIs.remove(main);
		main.clear();
		main = null;
		levelGUIs.remove(levels);
		levels.clear();
		levels = null;
	}

}
