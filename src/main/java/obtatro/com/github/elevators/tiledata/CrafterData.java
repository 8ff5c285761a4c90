/*
 * Holds an automatic crafter tile: a nine-slot recipe and its result, captured from a crafting
 * table through accept, plus one held output stack. On each think tick, doCrafting first delivers
 * any held stack into the inventory below. It then takes one of each recipe ingredient from the
 * inventory above, holds a clone of the result, and pushes it straight away when possible. save
 * and load keep the owner, recipe, result and held stack in the crafters table as a YAML string.
 * OnBlockBreak removes the rows and drops the item and any held output.
 */
package obtatro.com.github.elevators.tiledata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.elevators.items.CrafterBlock;
import obtatro.com.github.hoppers.helpers.MaterialHelper2;
import obtatro.com.github.hoppers.helpers.NBTHelper;
import obtatro.com.github.hoppers.helpers.SQLHelper;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.helpers.WorldManager;
import obtatro.com.github.hoppers.tiledata.TileData;

public class CrafterData extends TileData
{
	private Block block;
	private UUID owner = null;
	
	private ItemStack result;
	private ItemStack holdingSpace;
	/**
	 * Index i holds crafting-grid slot i+1; null or air entries are skipped as ingredients.
	 */
	private ItemStack[] recepie = new ItemStack[9];
	
	public CrafterData(Block b)
	{
		super(b);
		block = b;
	}

	public void setOwner(Player player)
	{
		owner = player.getUniqueId();
	}

	public Player getOwner()
	{
		if (owner == null) return null;
		return Bukkit.getPlayer(owner);
	}

	public void destroy()
	{
		block = null;
	}

	public void openInventory(CraftingInventory inventory)
	{
		Logger.getGlobal().info("CALLED");
		if (result == null) return;

		NBTHelper temp_result = new NBTHelper(result.getType(), 1);
		temp_result.clearDisplayLore();
		temp_result.setDisplayName("Accept:");
		temp_result.addDisplayLore("Click to accept the new recipe.");
		
	}

	public void accept(CraftingInventory inventory)
	{
		recepie = new ItemStack[9];
		result = inventory.getResult();
		
		// Slot 0 of a CraftingInventory is the result, so grid slots 1 to 9 fill indices 0 to 8.
		for(int slot = 1; slot < 10; slot += 1)
			recepie[slot-1] = inventory.getItem(slot);
	}

	/**
	 * Ticked by the framework.
	 */
	@Override
	public boolean think()
	{
		return doCrafting();
	}

	/**
	 * Returns true once ingredients have been used up, even if the output is missing. A held
	 * result is delivered first; until it is, crafting stalls.
	 */
	public boolean doCrafting()
	{
		if (result == null) return false;
		
		Inventory output = Util.getAnyInventory(block, null, block.getRelative(BlockFace.DOWN));

		// A held stack blocks new crafting until it fits below, so at most one batch is pending.
		if (holdingSpace != null && (output == null || !push(output))) return false; //WAITING TO COMPLETE
		
		Inventory source = Util.getAnyInventory(block, null, block.getRelative(BlockFace.UP));
		
		if (source == null) return false; // NO VALID INVENTORY
		if (!findIngredients(source))return false; // NO INGREDIENSTS FOUND

		holdingSpace = result.clone();

		// The ingredients are already gone at this point; the result waits in holdingSpace for a
		// later tick.
		if (output == null) return true; // WAITING ON DESTINATION

		push(output);
		return true;
	}

	private boolean push(Inventory inventory)
	{
		// The whole held stack must fit in one slot. An empty slot takes it as is, and a similar
		// stack takes it only if the sum stays within the max; for example, 60 plus 8 against a
		// max of 64 is skipped.
		int c = holdingSpace.getAmount();

		for(int slot = 0; slot < inventory.getSize(); slot += 1)
		{
			ItemStack o = inventory.getItem(slot);
			
			if (o ==null || MaterialHelper2.isAir(o.getType()))
			{
				inventory.setItem(slot, holdingSpace);
				holdingSpace = null;
				return true;
			}
			
			if (o.isSimilar(holdingSpace))
			{				
				int mx = o.getMaxStackSize();
				int t = o.getAmount();
				
				if (t+c <= mx)
				{
					o.setAmount(t+c);
					inventory.setItem(slot, o);
					holdingSpace = null;
					return true;
				}
			}
		}
		
		return false;
	}

	public boolean findIngredients(Inventory inventory)
	{
		boolean sucess = true;
		ItemStack[] origonal = new ItemStack[inventory.getSize()];
		
		// One unit is taken per non-air recipe entry, so two planks in the recipe need two planks
		// in total, possibly from the same slot.
		for(int i = 0; i < 9; i += 1)
		{
			ItemStack ing = recepie[i];
			
			if (ing ==null || MaterialHelper2.isAir(ing.getType()))continue;
			
			boolean hasIng = false;
			for(int slot = 0; slot < inventory.getSize(); slot += 1)
			{
				ItemStack o = inventory.getItem(slot);
				
				if (o==null)continue;
	
				// Remember each slot's contents before it is first changed
				if (origonal[slot] == null)
					origonal[slot] = o.clone();
				
				int t = o.getAmount();
				
				if (o.isSimilar(ing) && t > 0)
				{
					if (--t ==0)
						o = new ItemStack(Material.AIR);
					else
						o.setAmount(t);
					
					inventory.setItem(slot, o);
					hasIng = true;
					break;
				}
			}
	
			if (!hasIng)
			{
				sucess = false;
				break;
			}
		}
		
		// On a missing ingredient every snapshotted slot is written back. For example, with a
		// recipe of two planks and one plank in the source, the first entry empties the slot, the
		// second finds nothing, and the slot is restored to one plank.
		if (!sucess)
		{
			for(int slot = 0; slot < inventory.getSize(); slot += 1)
			{
				ItemStack o = origonal[slot];
				
				if (o==null)continue;
				
				inventory.setItem(slot, o);
			}
			
			return false;
		}
		
		return true;
	}

	public void OnBlockBreak(Cancellable event, Block broken, boolean exploded)
	{
		// After destroy the tile has no block, so the broken block is used for cleanup.
		if (block == null)
			block = broken;

		if (block == null) return;
		SQLHelper.removeEntry("placed", block);
		SQLHelper.removeEntry("crafters", block);
		WorldManager.unregister(block);

		// The block item is dropped unless the break was an explosion and drops on explosion are
		// disabled. The flag is read from CrafterBlock's settings.
		if (!exploded || CrafterBlock.upgrade.dropOnExplosion())
			block.getWorld().dropItem(block.getLocation(), CrafterBlock.upgrade.newItem().asBuckitItem());
		
		// Any pending output is dropped as well, so it is not lost with the tile.
		if (holdingSpace != null)
		{
			block.getWorld().dropItem(block.getLocation(), holdingSpace);
			holdingSpace = null;
		}
	}

	@Override
	public void save()
	{
		super.save();
		
		try
		{
			// The UPDATE matches only by block coordinates, so a crafters row for this block is
			// requested first.
			SQLHelper.addRowForBlock("crafters", block);
			Connection conn = SQLHelper.getConnection(block.getWorld().getName());

			// Without a connection nothing is stored and no error is reported.
			if (conn == null)
				return;

			YamlConfiguration yml = new YamlConfiguration();
			
			for (int i = 0;i < 9; i++)
				yml.set("recipe-slot-"+i, recepie[i]);
			
			yml.set("result-slot", result);
			yml.set("held-slot", holdingSpace);

			PreparedStatement statment = conn.prepareStatement("UPDATE crafters SET owner = ?, slots = ? WHERE blockX = ? AND blockY = ? AND blockZ = ?;");
			
			// A missing owner is stored as an empty string, which load treats as no owner.
			statment.setString(1, owner != null ? owner.toString() : "");
			statment.setString(2, yml.saveToString());

			statment.setInt(3, block.getX());
			statment.setInt(4, block.getY());
			statment.setInt(5, block.getZ());

			statment.execute();
			statment.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void load()
	{
		super.load();
		
		try
		{
			Connection conn = SQLHelper.getConnection(block.getWorld().getName());

			if (conn == null)
				return;

			PreparedStatement statment = conn.prepareStatement("SELECT * FROM crafters WHERE blockX = ? AND blockY = ? AND blockZ = ?;");

			statment.setInt(1, block.getX());
			statment.setInt(2, block.getY());
			statment.setInt(3, block.getZ());

			ResultSet results = statment.executeQuery();

			if (results.next())
			{
				String uuid = results.getString("owner");

				if (uuid != null && !uuid.isEmpty())
				{
					owner = UUID.fromString(uuid);
				}
				
				// The recipe is reset, but the result and held stack keep their previous values
				// when slots is empty.
				recepie = new ItemStack[9];
				String rawYML = results.getString("slots");
				
				if (rawYML != null && !rawYML.isEmpty())
				{
					YamlConfiguration yml = new YamlConfiguration();
					yml.loadFromString(rawYML);

					for (int i = 0; i < 9; i += 1)
						recepie[i] = yml.getItemStack("recipe-slot-" + i);

					result = yml.getItemStack("result-slot");
					holdingSpace = yml.getItemStack("held-slot");
				}

			}
			results.close();
			statment.close();
		}
		catch (SQLException | InvalidConfigurationException e)
		{
			e.printStackTrace();
		}
	}
}
