/*
 * Checks the automatic crafting bench. A bench placed at (0, 10, 0) learns its recipe from a
 * crafting table view prepared over its location. On each tick it takes ingredients from the chest
 * above at y 11 and puts the result into the chest below at y 9. The tests cover a missing
 * ingredient, a result held when there is nowhere to put it, drops when the bench is broken, a
 * recipe change while a result is held, and reloading after a restart.
 */
package obtatro.com.github.elevators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import obtatro.com.github.elevators.items.CrafterBlock;
import obtatro.com.github.elevators.tiledata.CrafterData;
import obtatro.com.github.hoppers.helpers.NBTHelper;
import obtatro.com.github.hoppers.helpers.Util;

public class CrafterTest extends ServerTest
{
	/**
	 * Set by torchBench and read by above and below. It must be set again after a restart, because
	 * the new server's world starts empty.
	 */
	private Block bench;

	/** A bench whose table shows a coal over a stick making four torches. */
	private CrafterData torchBench()
	{
		bench = world.getBlockAt(0, 10, 0);
		CrafterData data = place(player, bench, CrafterBlock.upgrade.newItem().asBuckitItem());
		CraftingInventory table = new CraftingInventory(bench.getLocation());
		table.setItem(2, new ItemStack(Material.COAL));
		table.setItem(5, new ItemStack(Material.STICK));
		table.setResult(new ItemStack(Material.TORCH, 4));
		call(new PrepareItemCraftEvent(player.openInventory(table)));
		return data;
	}

	private Inventory above()
	{
		return Util.getAnyInventory(null, null, bench.getRelative(BlockFace.UP));
	}

	private Inventory below()
	{
		return Util.getAnyInventory(null, null, bench.getRelative(BlockFace.DOWN));
	}

	private void stock(ItemStack... items)
	{
		chest(world.getBlockAt(0, 11, 0), items);
	}

	@Test
	public void craftsFromAboveIntoBelow()
	{
		torchBench();
		// Two of each ingredient sit above. One craft takes one coal and one stick, leaving 1 and
		// 1, and puts 4 torches below.
		stock(new ItemStack(Material.COAL, 2), new ItemStack(Material.STICK, 2));
		chest(world.getBlockAt(0, 9, 0));
		tick(1);

		assertEquals(Material.TORCH, below().getItem(0).getType());
		assertEquals(4, below().getItem(0).getAmount());
		assertEquals(1, above().getItem(0).getAmount());
		assertEquals(1, above().getItem(1).getAmount());
	}

	@Test
	public void nothingIsUsedWhenAnIngredientIsShort()
	{
		torchBench();
		// With the stick missing, nothing may be taken: the coal stays at 2 and the chest below
		// stays empty.
		stock(new ItemStack(Material.COAL, 2));
		chest(world.getBlockAt(0, 9, 0));
		tick(1);

		assertEquals(2, above().getItem(0).getAmount());
		assertNull(below().getItem(0));
	}

	@Test
	public void aHeldResultWaitsAndIsDroppedWhenBlownUp()
	{
		CrafterData data = torchBench();
		stock(new ItemStack(Material.COAL, 2), new ItemStack(Material.STICK, 2));
		// With no chest below, two ticks still run only one craft: coal goes from 2 to 1 and the
		// four torches wait in the bench.
		tick(2);
		assertEquals(1, above().getItem(0).getAmount());

		// With drop-on-explosion off, an explosion is expected to leave exactly one drop, the held
		// torches, and not the bench item.
		CrafterBlock.upgrade.getConfig().set("drop-on-explosion", false);
		data.OnBlockBreak(null, bench, true);
		assertEquals(1, world.getDrops().size());
		assertEquals(Material.TORCH, world.getDrops().get(0).getType());
	}

	@Test
	public void aHeldResultKeepsItsAmountWhenTheRecipeChanges()
	{
		torchBench();
		stock(new ItemStack(Material.COAL), new ItemStack(Material.STICK));
		tick(1);

		// The new diamond-to-emerald recipe is shown while four torches are held. The chest below
		// starts at 60 torches and is expected to reach 64, so the held stack keeps its type and
		// amount (60 + 4).
		CraftingInventory table = new CraftingInventory(bench.getLocation());
		table.setItem(5, new ItemStack(Material.DIAMOND));
		table.setResult(new ItemStack(Material.EMERALD));
		call(new PrepareItemCraftEvent(player.openInventory(table)));
		chest(world.getBlockAt(0, 9, 0), new ItemStack(Material.TORCH, 60));
		tick(1);
		assertEquals(64, below().getItem(0).getAmount());
	}

	@Test
	public void recipeAndHeldResultComeBackAfterRestart() throws Exception
	{
		torchBench();
		stock(new ItemStack(Material.COAL), new ItemStack(Material.STICK));
		tick(1);

		// After the restart the block is rebuilt as a crafting table and restocked. Eight torches
		// below means the four held before the restart plus four from a new craft. The empty slot
		// above shows the coal was used.
		restart();
		bench = world.getBlockAt(0, 10, 0);
		bench.setType(Material.CRAFTING_TABLE);
		stock(new ItemStack(Material.COAL), new ItemStack(Material.STICK));
		chest(world.getBlockAt(0, 9, 0));
		tick(1);
		assertEquals(8, below().getItem(0).getAmount());
		assertNull(above().getItem(0));

		((CrafterData) Util.getTileData(bench)).OnBlockBreak(null, bench, false);
		assertEquals("crafter", new NBTHelper(world.getDrops().get(0)).getNBTString("upgradeID", ""));
	}
}
