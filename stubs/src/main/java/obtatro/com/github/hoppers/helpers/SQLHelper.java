// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// one SQLite file per world, rows keyed by block coordinates.
package obtatro.com.github.hoppers.helpers;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;

import obtatro.com.github.hoppers.events.CH2_CreateDBEvent;

public class SQLHelper {
	private static final String AT_BLOCK = " WHERE blockX = ? AND blockY = ? AND blockZ = ?;";
	private static final Map<String, Connection> connections = new HashMap<>();

	/** Opened once per world file; the first opening makes the tables. */
	public static Connection getConnection(String world) {
		String path = new File(Bukkit.getServer().getWorldContainer(), world + "/ch2.db").getPath();
		Connection connection = connections.get(path);
		if (connection != null) return connection;
		try {
			new File(path).getParentFile().mkdirs();
			connection = DriverManager.getConnection("jdbc:sqlite:" + path);
			Statement statement = connection.createStatement();
			statement.execute("CREATE TABLE IF NOT EXISTS placed (id integer NOT NULL PRIMARY KEY, chunkX integer, chunkZ integer,"
					+ " blockX integer, blockY integer, blockZ integer, type text);");
			statement.close();
			connections.put(path, connection);
			Bukkit.getServer().getPluginManager().callEvent(new CH2_CreateDBEvent(connection));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return connection;
	}

	private static void execute(Block block, String sql, Object... values) throws SQLException {
		PreparedStatement statement = prepare(block, sql, values);
		statement.execute();
		statement.close();
	}

	/** The values, then the block's x, y and z. */
	private static PreparedStatement prepare(Block block, String sql, Object... values) throws SQLException {
		PreparedStatement statement = getConnection(block.getWorld().getName()).prepareStatement(sql);
		for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
		statement.setInt(values.length + 1, block.getX());
		statement.setInt(values.length + 2, block.getY());
		statement.setInt(values.length + 3, block.getZ());
		return statement;
	}

	public static void addRowForBlock(String table, Block block) {
		try {
			execute(block, "INSERT INTO " + table + " (chunkX, chunkZ, blockX, blockY, blockZ) SELECT ?, ?, ?, ?, ?"
					+ " WHERE NOT EXISTS (SELECT 1 FROM " + table + AT_BLOCK.replace(";", ")"),
					block.getX() >> 4, block.getZ() >> 4, block.getX(), block.getY(), block.getZ());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void removeEntry(String table, Block block) {
		try {
			execute(block, "DELETE FROM " + table + AT_BLOCK);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void setPlaced(Block block, String tag) {
		addRowForBlock("placed", block);
		try {
			execute(block, "UPDATE placed SET type = ?" + AT_BLOCK, tag);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** The tag recorded for the block, "" for none. */
	public static String getPlaced(Block block) {
		try (PreparedStatement statement = prepare(block, "SELECT type FROM placed" + AT_BLOCK)) {
			ResultSet results = statement.executeQuery();
			String tag = results.next() ? results.getString(1) : null;
			return tag == null ? "" : tag;
		} catch (SQLException e) {
			e.printStackTrace();
			return "";
		}
	}
}
