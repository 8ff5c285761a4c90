/*
 * Defines the placeable "Automatic Crafting Bench" custom item: its default lore, material,
 * display name and a 3x3 crafting recipe. Only operators or players holding the elevator crafting
 * permissions may craft it.
 */
package obtatro.com.github.elevators.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

import obtatro.com.github.hoppers.interfaces.PlacableItem;
import obtatro.com.github.hoppers.items.CustomItem;

public class CrafterBlock extends CustomItem implements PlacableItem
{	
	/**
	 * Holds the most recently constructed instance, because the constructor overwrites it every
	 * time.
	 */
	public static CrafterBlock upgrade;
	
	public CrafterBlock() { upgrade = this; }
	
	public List<String> getDefaultLore()
	{
		ArrayList<String> lore = new ArrayList<String>();
		lore.add("Automatically crafts items.");
		lore.add("Input ingredients from the top");
		lore.add("extract crafted items from the bottom.");
		return lore;
	}

	public Material getDefaultMaterial()
	{
		return Material.CRAFTING_TABLE;
	}

	public String getDefaultName()
	{
		return "Automatic Crafting Bench";
	}

	/**
	 * Keys 0 to 8 are grid cells in row order: diamonds in the four corners, a hopper at
	 * top-middle, pistons on the left and right, a crafting table in the centre and a furnace at
	 * bottom-middle.
	 */
	public HashMap<Integer, Material> getDefaultRecipe()
	{
		HashMap<Integer, Material> recipe = new HashMap<Integer, Material>();
		recipe.put(0, Material.DIAMOND); recipe.put(1, Material.HOPPER); recipe.put(2, Material.DIAMOND);
		recipe.put(3, Material.PISTON); recipe.put(4, Material.CRAFTING_TABLE); recipe.put(5, Material.PISTON);
		recipe.put(6, Material.DIAMOND); recipe.put(7, Material.FURNACE); recipe.put(8, Material.DIAMOND);
		return recipe;
	}
	
	@Override
	public String getUpgradeID()
	{
		return "crafter";
	}

	@Override
	public boolean canCraft(HumanEntity player)
	{
		// Checks grow narrower in turn: operator status, then the wildcard "elevators.crafting.*",
		// then "elevators.crafting.crafter". The first one that passes ends the chain.
		boolean canCraft = player.isOp();
		if(!canCraft) canCraft = player.hasPermission("elevators.crafting.*");
		if(!canCraft) canCraft = player.hasPermission("elevators.crafting." + getUpgradeID());
		return canCraft;
	}
}
