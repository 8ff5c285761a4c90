/*
 * Sets up the elevator add-on on top of the shared CH2 plugin base and registers its listeners,
 * but only if the installed base is at least 2.6.0. It also decides whether a block is an
 * elevator, and supplies the default player messages that the elevator menus send after a
 * teleport.
 */
package obtatro.com.github.elevators;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;

import obtatro.com.github.elevators.listeners.CH2Listener;
import obtatro.com.github.elevators.listeners.CraftingInventoryListener;
import obtatro.com.github.elevators.listeners.ElevatorListener;
import obtatro.com.github.elevators.tiledata.ElevatorData;
import obtatro.com.github.hoppers.CH2_Plugin;
import obtatro.com.github.hoppers.helpers.SQLHelper;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.tiledata.TileData;

public class CHElevatorPlugin extends CH2_Plugin {

	/**
	 * Singleton handed out by getPlugin() to static helpers, such as the recipe key in
	 * ElevatorBlock.
	 */
	private static CHElevatorPlugin plugin;

	@Override
	public void onEnable() {
		// Assigned before super.onEnable() so that getPlugin() already returns this instance to
		// any code reached from the base setup.
		plugin = this;
		super.onEnable();

		// If the version check fails, none of the three listeners are registered and saveConfig()
		// is skipped, so the add-on stays loaded but inactive.
		if (!checkVer("2.6.0")) {
			log("CH2 - Elevators requires CH2.6.0");
			log("Your CH2 is outdated, please update!");
			return;
		}

		getServer().getPluginManager().registerEvents(new CH2Listener(this), this);

		getServer().getPluginManager().registerEvents(new ElevatorListener(), this);

		getServer().getPluginManager().registerEvents(new CraftingInventoryListener(), this);

		saveConfig();
	}

	/**
	 * Only stone buttons can be elevators. Cached tile data decides first, and when there is none
	 * the stored placement record must read "elevator".
	 */
	public static boolean isElevator(Block block) {
		if (block == null) return false;

		if (block.getType() != Material.STONE_BUTTON) return false;

		TileData tile = Util.getTileData(block);

		if (tile == null)
			return SQLHelper.getPlaced(block).equals("elevator");

		return tile instanceof ElevatorData;
	}

	public static Plugin getPlugin() {
		return plugin;
	}

	/**
	 * The ply-tp-* keys are the message keys passed to sendPlayer by MainMenu.click, and %floor%
	 * appears only in the floor-select message.
	 */
	public void createDefaultLang(ConfigurationSection lang) {
		addLangueSetting("out-of-order", "Elevator currently offline (no destinations).");
		addLangueSetting("no-dest-found", "No destination was found");
		addLangueSetting("no-valid-space", "Your destination was obstructed.");
		addLangueSetting("ply-tp-down", "You travelled down a floor.");
		addLangueSetting("ply-tp-up", "You travelled up a floor.");
		addLangueSetting("ply-tp-select", "You travelled to %floor%.");
	}

}
