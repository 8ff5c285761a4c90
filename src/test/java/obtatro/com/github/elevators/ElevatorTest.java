/*
 * Checks elevators from placement to removal. Elevator items are placed above new stone floors,
 * and floors link after one tick. Further tests cover the right-click menu and its floor-select
 * menu, travel messages and arrival heights, refusal of obstructed or missing floors, drops and
 * database rows on breaking, and reloading after a restart. The helpers place items through the
 * example server, fire events through the plugin manager, and read the player's open top inventory
 * and latest chat message.
 */
package obtatro.com.github.elevators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import example.ExampleServer;
import obtatro.com.github.elevators.items.ElevatorBlock;
import obtatro.com.github.elevators.tiledata.ElevatorData;
import obtatro.com.github.hoppers.helpers.NBTHelper;
import obtatro.com.github.hoppers.helpers.SQLHelper;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.helpers.WorldManager;

public class ElevatorTest extends ServerTest
{
	private ElevatorData elevator(int x, int y, int z)
	{
		return place(player, floor(x, y, z), ElevatorBlock.upgrade.newItem().asBuckitItem());
	}

	/**
	 * Builds the same tags a permitted anvil rename gives: the name "Lobby" with a gold block
	 * facade.
	 */
	private ItemStack lobbyItem()
	{
		NBTHelper item = ElevatorBlock.upgrade.newItem();
		item.setNBTBool("hasCustomName", true);
		item.setNBTString("CustomName", "Lobby");
		item.setNBTString("CustomMaterial", "GOLD_BLOCK");
		return item.asBuckitItem();
	}

	private Inventory rightClick(Block block)
	{
		// Every right click on an elevator is expected to be cancelled. Null is returned when no
		// menu was opened.
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
		call(event);
		assertTrue(event.isCancelled());
		return player.getOpenInventory() == null ? null : player.getOpenInventory().getTopInventory();
	}

	private void click(int slot)
	{
		Inventory menu = player.getOpenInventory().getTopInventory();
		// Each menu click is expected to be cancelled, so menu items can never be taken out.
		InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), menu, slot, InventoryAction.PICKUP_ALL);
		call(event);
		assertTrue(event.isCancelled());
	}

	private String lastMessage()
	{
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	private void openMiddleOfThree()
	{
		elevator(0, 10, 0);
		elevator(0, 20, 0);
		elevator(0, 30, 0);
		tick(1);
		rightClick(world.getBlockAt(0, 20, 0));
	}

	@Test
	public void linksSameOwnersFloorsInRange()
	{
		// The middle floor at y 20 should link up to y 30 and down to y 10. The floor placed by a
		// second player at (1, 15, 0) must be skipped. The floor at (0, 60, 0) is 40 blocks above,
		// beyond the default y-range of 32.
		ElevatorData bottom = elevator(0, 10, 0), middle = elevator(0, 20, 0), top = elevator(0, 30, 0);
		// Less than a block farther than the top floor, and after it in the table.
		ElevatorData higher = elevator(4, 30, 0);
		place(server.addPlayer(new Location(world, 0, 0, 0)), floor(1, 15, 0), ElevatorBlock.upgrade.newItem().asBuckitItem());
		elevator(0, 60, 0);
		NBTHelper other = new NBTHelper(Material.STONE_BUTTON, 1);
		other.setNBTString("upgradeID", "other");
		// An item carrying another upgrade's ID is refused and the block goes back to air.
		assertFalse(ExampleServer.place(player, floor(0, 25, 0), other.asBuckitItem()));
		assertEquals(Material.AIR, world.getBlockAt(0, 25, 0).getType());
		tick(1);

		assertSame(top, middle.getUp());
		assertSame(bottom, middle.getDown());
		// The destination list is expected in this exact order, with the off-axis floor first.
		assertEquals(Arrays.asList(higher, top, bottom), middle.getDestinations());
	}

	@Test
	public void rightClickOpensMenuOrSaysOutOfOrder()
	{
		elevator(0, 10, 0);
		elevator(0, 20, 0);
		place(player, floor(0, 30, 0), lobbyItem());
		elevator(50, 10, 50);
		tick(1);

		// The elevator at (50, 10, 50) lies outside the default xz-range of 16 from every other
		// floor, so it opens no menu and sends the out-of-order line instead.
		assertNull(rightClick(world.getBlockAt(50, 10, 50)));
		assertEquals("Elevator currently offline (no destinations).", lastMessage());

		Inventory menu = rightClick(world.getBlockAt(0, 20, 0));
		// Menu layout: the title shows this floor's name, slot 1 shows the floor above with its
		// name and facade, slot 4 opens floor selection, and slot 7 shows the floor below. A floor
		// without a facade appears as an emerald.
		assertEquals("Elevator: (0, 20, 0)", menu.getTitle());
		assertEquals("Lobby", new NBTHelper(menu.getItem(1)).getDisplayName());
		assertEquals(Material.GOLD_BLOCK, menu.getItem(1).getType());
		assertEquals("Select Floor", new NBTHelper(menu.getItem(4)).getDisplayName());
		assertEquals("(0, 10, 0)", new NBTHelper(menu.getItem(7)).getDisplayName());
		assertEquals(Material.EMERALD, menu.getItem(7).getType());
	}

	@Test
	public void travelsUpAndToASelectedFloor()
	{
		openMiddleOfThree();

		click(1);
		// The player arrives 1.5 above the elevator block: the top elevator sits at y 30, so the
		// player lands at 31.5. The menu then reopens for the new floor.
		assertEquals(31.5, player.getLocation().getY(), 0);
		assertEquals("You travelled up a floor.", lastMessage());
		assertEquals("Elevator: (0, 30, 0)", player.getOpenInventory().getTopInventory().getTitle());

		click(4);
		Inventory levels = player.getOpenInventory().getTopInventory();
		assertEquals("Select Floor:", levels.getTitle());
		assertEquals("(0, 10, 0)", new NBTHelper(levels.getItem(1)).getDisplayName());
		// Dragging inside the floor-select menu must be cancelled, just like clicking.
		InventoryDragEvent drag = new InventoryDragEvent(player.getOpenInventory());
		call(drag);
		assertTrue(drag.isCancelled());

		click(1);
		assertEquals(11.5, player.getLocation().getY(), 0);
		assertEquals("You travelled to (0, 10, 0).", lastMessage());
	}

	@Test
	public void obstructedOrMissingFloorsAreRefused()
	{
		openMiddleOfThree();
		// Stone in the space above the bottom elevator blocks it, and stone replaces the top
		// elevator entirely. So "down" reports an obstruction, "up" finds no destination, and the
		// player never moves from y 0.
		world.getBlockAt(0, 11, 0).setType(Material.STONE);
		world.getBlockAt(0, 30, 0).setType(Material.STONE);

		click(7);
		assertEquals("Your destination was obstructed.", lastMessage());
		click(1);
		assertEquals("No destination was found", lastMessage());
		assertEquals(0, player.getLocation().getY(), 0);
	}

	@Test
	public void breakingDropsTheNamedItemAndUnlinks() throws Exception
	{
		ElevatorData bottom = elevator(0, 10, 0);
		Block top = floor(0, 30, 0);
		ElevatorData named = place(player, top, lobbyItem());
		tick(1);

		named.OnBlockBreak(null, top, false);
		NBTHelper drop = new NBTHelper(world.getDrops().get(0));
		assertTrue(drop.getNBTBool("hasCustomName", false));
		assertEquals("Lobby", drop.getNBTString("CustomName", ""));
		assertEquals("GOLD_BLOCK", drop.getNBTString("CustomMaterial", ""));
		// After the break, the placed tag for the block is gone. The elevators table keeps one
		// row, the bottom elevator's.
		assertEquals("", SQLHelper.getPlaced(top));
		ResultSet rows = SQLHelper.getConnection("world").createStatement().executeQuery("SELECT count(*) FROM elevators;");
		assertEquals(1, rows.getInt(1));
		// The bottom elevator drops its link only after one update interval of ticks.
		tick((int) ElevatorBlock.getUpdateRate());
		assertNull(bottom.getUp());

		ElevatorBlock.upgrade.getConfig().set("drop-on-explosion", false);
		// With drop-on-explosion off, the explosion adds nothing; the only drop is still the
		// earlier Lobby item.
		bottom.OnBlockBreak(null, world.getBlockAt(0, 10, 0), true);
		assertEquals(1, world.getDrops().size());
	}

	@Test
	public void restartBringsElevatorsBack() throws Exception
	{
		elevator(0, 10, 0);
		place(player, floor(0, 30, 0), lobbyItem());
		tick(1);

		// The new server's world is empty, so buttons are set back at both elevator spots and at y
		// 50, where no elevator was ever placed.
		restart();
		floor(0, 10, 0).setType(Material.STONE_BUTTON);
		floor(0, 30, 0).setType(Material.STONE_BUTTON);
		floor(0, 50, 0).setType(Material.STONE_BUTTON);
		tick(1);

		ElevatorData bottom = (ElevatorData) Util.getTileData(world.getBlockAt(0, 10, 0));
		ElevatorData top = bottom.getUp();
		assertEquals("Lobby", top.getCustomName());
		assertEquals(Material.GOLD_BLOCK, top.getMaterial());
		// The reloaded top floor's custom name appears in its menu title.
		assertEquals("Elevator: Lobby", rightClick(world.getBlockAt(0, 30, 0)).getTitle());

		assertTrue(CHElevatorPlugin.isElevator(world.getBlockAt(0, 10, 0)));
		// The block still counts as an elevator after WorldManager unregisters it, so the check
		// does not rely on that registration. The button at y 50 is never counted.
		WorldManager.unregister(world.getBlockAt(0, 10, 0));
		assertTrue(CHElevatorPlugin.isElevator(world.getBlockAt(0, 10, 0)));
		assertFalse(CHElevatorPlugin.isElevator(world.getBlockAt(0, 50, 0)));
	}
}
