// Stand-in of the Bukkit 1.13.2 API: a server made on a folder that holds its worlds and plugins/.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<UUID, Player> players = new HashMap<>();
	private final List<ShapedRecipe> recipes = new ArrayList<>();

	public Server(File folder) { this.folder = folder; }

	public File getWorldContainer() { return folder; }

	public PluginManager getPluginManager() { return pluginManager; }

	/**
	 * An unknown name makes a new world here; Bukkit returns null.
	 */
	public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }

	public Player getPlayer(UUID id) { return players.get(id); }

	/** Host part: a player joins, standing at the given place. */
	public Player addPlayer(Location at) {
		Player player = new Player(at);
		players.put(player.getUniqueId(), player);
		return player;
	}

	public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
		return new Inventory(type, type.getDefaultSize(), title, null);
	}

	/**
	 * The holder is ignored and the size is not checked; Bukkit needs a multiple of 9.
	 */
	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(InventoryType.CHEST, size, title, null);
	}

	public boolean addRecipe(ShapedRecipe recipe) { return recipes.add(recipe); }

	public Iterator<ShapedRecipe> recipeIterator() { return recipes.iterator(); }
}
