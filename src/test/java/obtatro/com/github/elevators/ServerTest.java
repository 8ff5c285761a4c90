package obtatro.com.github.elevators;

import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import example.ExampleServer;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.helpers.WorldManager;
import obtatro.com.github.hoppers.tiledata.TileData;

/**
 * Starts the add-on as the example does, in a new server folder for each test.
 */
public abstract class ServerTest
{
	/**
	 * Gives each test a fresh server folder, so settings, world files and databases never carry
	 * over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Server server;
	protected World world;
	protected Player player;

	@Before
	public void start() throws Exception
	{
		server = ExampleServer.start(folder.getRoot());
		world = server.getWorld("world");
		player = server.addPlayer(new Location(world, 0, 0, 0));
	}

	@After
	public void stop()
	{
		// Only saves the worlds; restart depends on this to find the data again.
		WorldManager.saveAll();
	}

	/** Shuts down and starts a new server on the same folder; its world is empty until rebuilt. */
	protected void restart() throws Exception
	{
		// The save must come first, so the new server reads the data that was just written.
		stop();
		start();
	}

	protected void call(Event event)
	{
		server.getPluginManager().callEvent(event);
	}

	protected void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++)
			WorldManager.tick();
	}

	/** The block above a new stone floor. */
	protected Block floor(int x, int y, int z)
	{
		world.getBlockAt(x, y - 1, z).setType(Material.STONE);
		return world.getBlockAt(x, y, z);
	}

	protected Block chest(Block block, ItemStack... items)
	{
		block.setType(Material.CHEST);
		// Each item goes into the slot with the same index as its argument.
		for (int slot = 0; slot < items.length; slot++)
			Util.getAnyInventory(null, null, block).setItem(slot, items[slot]);
		return block;
	}

	/**
	 * The caller's type is not checked here; a wrong one fails with ClassCastException where the
	 * result is assigned. A refused placement fails the test first.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends TileData> T place(Player by, Block block, ItemStack item)
	{
		assertTrue(ExampleServer.place(by, block, item));
		return (T) Util.getTileData(block);
	}
}
