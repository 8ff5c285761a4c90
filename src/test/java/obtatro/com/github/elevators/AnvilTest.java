/*
 * Checks how an anvil treats elevator items. An anvil is prepared with an elevator item in slot 0
 * and a gold block in slot 1, and the result in slot 2 is read for the custom name, lore and
 * facade material written into its tags. Permissions decide whether the result is changed at all,
 * and items of other kinds get no result. A placed result carries its name and material into the
 * elevator's data. Taking the result is tried with a full cursor and then with an empty one.
 */
package obtatro.com.github.elevators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import obtatro.com.github.elevators.items.ElevatorBlock;
import obtatro.com.github.elevators.tiledata.ElevatorData;
import obtatro.com.github.hoppers.helpers.NBTHelper;

public class AnvilTest extends ServerTest
{
	/**
	 * Sets the rename text, fills input slot 0 and material slot 1, then fires PrepareAnvilEvent
	 * on the opened view so listeners can fill result slot 2 before the anvil is returned.
	 */
	private AnvilInventory anvil(String name, ItemStack item)
	{
		AnvilInventory anvil = new AnvilInventory(name);
		anvil.setItem(0, item);
		anvil.setItem(1, new ItemStack(Material.GOLD_BLOCK));
		call(new PrepareAnvilEvent(player.openInventory(anvil)));
		return anvil;
	}

	private ItemStack elevatorItem()
	{
		return ElevatorBlock.upgrade.newItem().asBuckitItem();
	}

	@Test
	public void renamesAndGivesAFacade()
	{
		player.addPermission("elevators.rename");
		player.addPermission("elevators.facade");
		AnvilInventory anvil = anvil("Lobby", elevatorItem());

		NBTHelper result = new NBTHelper(anvil.getItem(2));
		// Both the elevators.rename and elevators.facade permissions are held, so the name, its
		// flag, one lore line and the gold block facade are all expected in the result's tags.
		assertEquals("Lobby", result.getNBTString("CustomName", ""));
		assertTrue(result.getNBTBool("hasCustomName", false));
		assertEquals(Arrays.asList("Floor: Lobby"), result.asBuckitItem().getMeta().get("lore"));
		assertEquals("GOLD_BLOCK", result.getNBTString("CustomMaterial", ""));
		// The test expects no experience cost for the rename.
		assertEquals(0, anvil.getRepairCost());

		ElevatorData placed = place(player, floor(0, 10, 0), result.asBuckitItem());
		assertEquals("Lobby", placed.getCustomName());
		assertEquals(Material.GOLD_BLOCK, placed.getMaterial());
	}

	@Test
	public void withoutPermissionTheItemIsUnchanged()
	{
		AnvilInventory anvil = anvil("Lobby", elevatorItem());

		// With neither permission the result is expected to match a fresh elevator item, so no tag
		// has been added.
		assertTrue(anvil.getItem(2).isSimilar(elevatorItem()));
	}

	@Test
	public void otherItemsAreLeftAlone()
	{
		player.setOp(true);
		NBTHelper other = new NBTHelper(Material.STONE_BUTTON, 1);
		other.setNBTString("upgradeID", "crafter");

		// A plain button with no upgradeID, and one tagged with another upgrade's ID, both get no
		// result, even for an op.
		assertNull(anvil("Lobby", new ItemStack(Material.STONE_BUTTON)).getItem(2));
		assertNull(anvil("Lobby", other.asBuckitItem()).getItem(2));
	}

	@Test
	public void resultIsTakenByHandOnlyWithAnEmptyCursor()
	{
		player.setOp(true);
		AnvilInventory anvil = anvil("Lobby", elevatorItem());
		ItemStack result = anvil.getItem(2);
		// The same click event is fired twice. With a stick on the cursor it is expected to stay
		// uncancelled and leave the cursor alone. With an empty cursor it is cancelled and handled
		// by hand: the result moves to the cursor, slots 0 and 2 empty, and the gold block stays
		// in slot 1 unspent.
		InventoryClickEvent take = new InventoryClickEvent(player.getOpenInventory(), anvil, 2, InventoryAction.NOTHING);
		ItemStack held = new ItemStack(Material.STICK);
		player.setItemOnCursor(held);

		call(take);
		assertFalse(take.isCancelled());
		assertSame(held, player.getItemOnCursor());

		player.setItemOnCursor(new ItemStack(Material.AIR));
		call(take);
		assertTrue(take.isCancelled());
		assertTrue(player.getItemOnCursor().isSimilar(result));
		assertNull(anvil.getItem(0));
		assertNull(anvil.getItem(2));
		assertEquals(Material.GOLD_BLOCK, anvil.getItem(1).getType());
	}

	@Test
	public void anEmptyNameKeepsTheDefaultFloorName()
	{
		player.setOp(true);
		ElevatorData placed = place(player, floor(0, 10, 0), anvil("", elevatorItem()).getItem(2));

		// An empty rename keeps the default floor name built from the block's coordinates, here
		// "(0, 10, 0)".
		assertEquals("(0, 10, 0)", placed.getCustomName());
	}
}
