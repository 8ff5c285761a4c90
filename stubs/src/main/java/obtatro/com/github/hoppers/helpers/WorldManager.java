// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// the registered tiles, their ticks, their loading from and saving to the world's database.
package obtatro.com.github.hoppers.helpers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;

import obtatro.com.github.hoppers.events.CH2_LoadBlockEvent;
import obtatro.com.github.hoppers.tiledata.TileData;

public class WorldManager {
	private static final Map<Block, TileData> tiles = new LinkedHashMap<>();
	private static long tickCounter;

	public static void register(Block block, TileData tile) { tiles.put(block, tile); }

	public static void unregister(Block block) { tiles.remove(block); }

	public static long getTickCounter() { return tickCounter; }

	static TileData getTile(Block block) { return tiles.get(block); }

	/** Host part: one server tick; each tile whose time has come thinks. */
	public static void tick() {
		tickCounter++;
		for (TileData tile : new ArrayList<>(tiles.values()))
			if (tile.nextTick <= tickCounter) tile.think();
	}

	/** Host part: every block recorded as placed in the world is loaded by the plugins. */
	public static void loadWorld(World world) throws SQLException {
		List<Block> placed = new ArrayList<>();
		try (ResultSet results = SQLHelper.getConnection(world.getName()).createStatement()
				.executeQuery("SELECT blockX, blockY, blockZ FROM placed;")) {
			while (results.next()) placed.add(world.getBlockAt(results.getInt(1), results.getInt(2), results.getInt(3)));
		}
		for (Block block : placed) Bukkit.getServer().getPluginManager().callEvent(new CH2_LoadBlockEvent(block));
	}

	/** Host part: at shutdown every tile is saved and let go. */
	public static void saveAll() {
		for (TileData tile : tiles.values()) tile.save();
		tiles.clear();
	}
}
