/*
 * Connects the hopper plugin's custom lifecycle events to two tile types, elevators and crafters.
 * Registration adds the shared upgrade objects. The init events attach the plugin config to those
 * objects and save it. createDB makes one table per type. Place and load events build ElevatorData
 * or CrafterData for a block and register it with WorldManager. The string stored by
 * SQLHelper.setPlaced at placement is what LoadBlockEvent reads back to choose the tile class, so
 * both must use the same ids.
 */
package obtatro.com.github.elevators.listeners;

import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import obtatro.com.github.elevators.CHElevatorPlugin;
import obtatro.com.github.elevators.items.CrafterBlock;
import obtatro.com.github.elevators.items.ElevatorBlock;
import obtatro.com.github.elevators.tiledata.CrafterData;
import obtatro.com.github.elevators.tiledata.ElevatorData;
import obtatro.com.github.hoppers.CH2_Plugin;
import obtatro.com.github.hoppers.ComparableHoppersPlugin;
import obtatro.com.github.hoppers.events.CH2_BlockPlaceEvent;
import obtatro.com.github.hoppers.events.CH2_CreateDBEvent;
import obtatro.com.github.hoppers.events.CH2_InitRecipieEvent;
import obtatro.com.github.hoppers.events.CH2_InitUpgradeEvent;
import obtatro.com.github.hoppers.events.CH2_LoadBlockEvent;
import obtatro.com.github.hoppers.events.CH2_RegisterUpgradeEvent;
import obtatro.com.github.hoppers.events.CH2_RestartEvent;
import obtatro.com.github.hoppers.helpers.NBTHelper;
import obtatro.com.github.hoppers.helpers.SQLHelper;
import obtatro.com.github.hoppers.helpers.WorldManager;
import obtatro.com.github.hoppers.tiledata.TileData;

/**
 * Bridges the hopper plugin's lifecycle events to the elevator and crafter tiles; one shared
 * ElevatorBlock and one CrafterBlock instance serve every handler.
 */
public class CH2Listener implements Listener
{
	private CHElevatorPlugin plugin;
	/**
	 * Static, so every listener instance and every handler below configures and registers the same
	 * two upgrade objects.
	 */
	private static ElevatorBlock elevatorupgrade = new ElevatorBlock();
	private static CrafterBlock crafterupgrade = new CrafterBlock();

	public CH2Listener(CHElevatorPlugin p)
	{
		plugin = p;
	}

	/**
	 * Forwards the restart to the plugin, which must be a CH2_Plugin or the cast throws.
	 */
	@EventHandler
	public void RestartEvent(CH2_RestartEvent event)
	{
		((CH2_Plugin) CHElevatorPlugin.getPlugin()).restart();
	}

	@EventHandler
	public void RegisterUpgradeEvent(CH2_RegisterUpgradeEvent event)
	{
		event.add(elevatorupgrade);
		event.add(crafterupgrade);

		ComparableHoppersPlugin.log("CH2 - elevator registered.");
	}

	@EventHandler
	public void InitUpgradeEvent(CH2_InitUpgradeEvent event)
	{
		FileConfiguration config = plugin.getConfig();
		elevatorupgrade.attachConfig(config);
		elevatorupgrade.loadSettings();
		crafterupgrade.attachConfig(config);
		crafterupgrade.loadSettings();
		// Runs after both loaders have worked on the same config object, so the values either one
		// put there are written back together.
		plugin.saveConfig();

		ComparableHoppersPlugin.log("CH2 - elevator config nodes created.");
	}

	@EventHandler
	public void InitRecipieEvent(CH2_InitRecipieEvent event)
	{
		FileConfiguration config = plugin.getConfig();
		elevatorupgrade.attachConfig(config);
		elevatorupgrade.loadRecipie();
		crafterupgrade.attachConfig(config);
		crafterupgrade.loadRecipie();
		plugin.saveConfig();

		ComparableHoppersPlugin.log("CH2 - elevator Recipies registered.");
	}

	@EventHandler
	public void LoadBlockEvent(CH2_LoadBlockEvent event)
	{
		Block block = event.getblock();
		// The tag written at placement decides the tile class; blocks with any other tag are left
		// alone here.
		String placed = SQLHelper.getPlaced(block);

		if (placed.equals("elevator"))
		{
			TileData data = new ElevatorData(block);
			// State is read from the type's table before registration, so the tile is registered
			// already holding its stored state.
			data.load();

			WorldManager.register(block, data);
		}
		else if (placed.equals("crafter"))
		{
			TileData data = new CrafterData(block);
			data.load();

			WorldManager.register(block, data);
		}
	}

	/**
	 * Only acts when the item's upgrade id is "elevator" or "crafter". The tile is registered and
	 * tagged "placed" before the name, material and owner are copied from the item NBT, and save
	 * persists those fields.
	 */
	@EventHandler
	public void BlockPlaceEvent(CH2_BlockPlaceEvent event)
	{
		String id = event.getUpgradeID();
		ComparableHoppersPlugin.log("Placing: " + id);

		// CHECK THE ID MATCHES US
		if (id.equals("elevator"))
		{
			Block block = event.getBlockPlaced();

			ElevatorData data = new ElevatorData(block);
			WorldManager.register(block, data);
			SQLHelper.setPlaced(block, "elevator");

			NBTHelper item = event.getNBTHelper();

			if (item.getNBTBool("hasCustomName", false))
				data.setName(item.getNBTString("CustomName", ""));

			// Items without a facade give an empty material name and byte 0; the int is narrowed
			// to short.
			data.setMaterial(item.getNBTString("CustomMaterial", ""), (short) item.getNBTInt("CustomMaterialByte", 0));

			data.setOwner(event.getPlayer());
			data.save();
			// Marks the placement as allowed for this id once the tile has been saved.
			event.setCancelled(false);
		}
		else if (id.equals("crafter"))
		{
			Block block = event.getBlockPlaced();

			CrafterData data = new CrafterData(block);
			WorldManager.register(block, data);
			SQLHelper.setPlaced(block, "crafter");

			data.setOwner(event.getPlayer());
			data.save();
			event.setCancelled(false);
		}
	}

	@EventHandler
	public void createDB(CH2_CreateDBEvent event)
	{
		try
		{
			// IF NOT EXISTS lets this run on every database creation event without touching
			// existing rows; elevators keep a name and facade material columns.
			String query1 = "CREATE TABLE IF NOT EXISTS elevators ("
					+ "id integer NOT NULL PRIMARY KEY,"
					+ "owner text,"
					+ "chunkX integer,"
					+ "chunkZ integer,"
					+ "blockX integer,"
					+ "blockY integer,"
					+ "blockZ integer, "
					+ "name text, "
					+ "material text, "
					+ "material_byte integer"
					+ ");";

			Statement stmt1 = event.getConnection().createStatement();
			stmt1.execute(query1);
			stmt1.close();

			// Crafters keep their recipe, result and held item as one YAML text in slots, as
			// written by CrafterData.save.
			String query2 = "CREATE TABLE IF NOT EXISTS crafters ("
					+ "id integer NOT NULL PRIMARY KEY,"
					+ "owner text,"
					+ "chunkX integer,"
					+ "chunkZ integer,"
					+ "blockX integer,"
					+ "blockY integer,"
					+ "blockZ integer, "
					+ "slots text"
					+ ");";

			Statement stmt2 = event.getConnection().createStatement();
			stmt2.execute(query2);
			stmt2.close();
		}
		catch (SQLException e)
		{
			// An error is only printed; if the first table fails, the second is not attempted.
			e.printStackTrace();
		}
	}
}
