/*
 * Defines the placeable elevator item and holds its settings in static fields: search ranges,
 * update interval, menu titles, floor-name template and named-item lore. postCreateConfig fills
 * any missing or wrongly typed config entry from the current static value, then reads every value
 * back, so the config is the final source once it has run. The static getters give these settings
 * to other code, adding colour codes to the text templates first.
 */
package obtatro.com.github.elevators.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.HumanEntity;

import obtatro.com.github.elevators.CHElevatorPlugin;
import obtatro.com.github.hoppers.helpers.NBTHelper;
import obtatro.com.github.hoppers.interfaces.PlacableItem;
import obtatro.com.github.hoppers.items.CustomItem;

public class ElevatorBlock extends CustomItem implements PlacableItem
{
	public static ElevatorBlock upgrade;
	
	/**
	 * Static defaults that are shared by every instance and replaced from config in
	 * postCreateConfig.
	 */
	private static int yRange = 32;
	private static int xzRange = 16;
	private static long interval = 200;
	private static List<String> namedLore;
	private static String floorName = "(%x%, %y%, %z%)";
	private static String mainTitle = "Elevator: %floor%";
	private static String levelsTitle = "Select Floor:";
	
	public ElevatorBlock()
	{
		upgrade = this;
		namedLore = getDefaultConnectionLore();
	}
	
	private List<String> getDefaultConnectionLore()
	{
		ArrayList<String> lore = new ArrayList<String>();
		lore.add("Floor: %floor%");
		return lore;
	}

	public List<String> getDefaultLore()
	{
		ArrayList<String> lore = new ArrayList<String>();
		// Takes xzRange when called, so it shows 16 unless postCreateConfig has already loaded a
		// different xz-range.
		lore.add("Range: " + xzRange);
		lore.add("Teleports you between floors.");
		return lore;
	}

	public static void refreshLore(NBTHelper result, String name) {
		
	}

	public Material getDefaultMaterial()
	{
		return Material.STONE_BUTTON;
	}

	public String getDefaultName()
	{
		return "Elevator";
	}

	public NamespacedKey getRecipieKey()
	{
		// Gives the key "CH2-elevator" under this plugin's namespace, which fails if it is built
		// before onEnable has set the plugin.
		return new NamespacedKey(CHElevatorPlugin.getPlugin(), "CH2-" + getUpgradeID());
	}
	
	public HashMap<Integer, Material> getDefaultRecipe()
	{
		HashMap<Integer, Material> recipe = new HashMap<Integer, Material>();
		recipe.put(0, Material.ENDER_PEARL); recipe.put(1, Material.BLAZE_ROD); recipe.put(2, Material.ENDER_PEARL);
		recipe.put(3, Material.BLAZE_ROD); recipe.put(4, Material.WHITE_WOOL); recipe.put(5, Material.BLAZE_ROD);
		recipe.put(6, Material.ENDER_PEARL); recipe.put(7, Material.BLAZE_ROD); recipe.put(8, Material.ENDER_PEARL);
		return recipe;
	}
	
	@Override
	public void postCreateConfig(ConfigurationSection config)
	{		
		// Each pair follows the same rule: write the default only when the key is missing or has
		// the wrong type, then read it back. An existing valid entry is never overwritten.
		if(!getConfig().isInt("y-range")) getConfig().set("y-range", yRange);
		yRange = getConfig().getInt("y-range");
		
		if(!getConfig().isInt("xz-range")) getConfig().set("xz-range", xzRange);
		xzRange = getConfig().getInt("xz-range");
			
		if(!getConfig().isInt("update-interval")) getConfig().set("update-interval", interval);
		// The interval is kept as a long but read with getInt, so the config value must fit in an
		// int.
		interval = getConfig().getInt("update-interval");
		
		if(!getConfig().isString("main-menu-title")) getConfig().set("main-menu-title", mainTitle);
		mainTitle = getConfig().getString("main-menu-title");
		
		if(!getConfig().isString("level-menu-title")) getConfig().set("level-menu-title", levelsTitle);
		levelsTitle = getConfig().getString("level-menu-title");
		
		if(!getConfig().isString("floor-name")) getConfig().set("floor-name", floorName);
		floorName = getConfig().getString("floor-name");
		
		// Unlike the other keys, named-lore is read from the section passed in rather than from
		// getConfig().
		if(!config.isList("named-lore")) config.set("named-lore", namedLore);
		namedLore = config.getStringList("named-lore");
	}

	public static ArrayList<String> getNamedLore(String name) {
		ArrayList<String> lore = new ArrayList<String>();
		// Colours are added before %floor% is replaced, so the inserted name is left as given. For
		// "Floor: %floor%" and name "Lobby" this yields "Floor: Lobby".
		for(String line : namedLore)
		{
			line = CHElevatorPlugin.addColors(line);
			line = line.replace("%floor%", name);
			lore.add(line);
		}
		return lore;
	}

	@Override
	public boolean canCraft(HumanEntity player)
	{
		boolean canCraft = player.isOp();
		if(!canCraft) canCraft = player.hasPermission("elevators.crafting.*");
		if(!canCraft) canCraft = player.hasPermission("elevators.crafting." + getUpgradeID());
		return canCraft;	
	}

	@Override
	public String getUpgradeID() {
		return "elevator";
	}
	
	public static int getXZRange()
	{
		return xzRange;
	}
	
	public static int getYRange()
	{
		return yRange;
	}
	
	public static long getUpdateRate()
	{
		return interval;
	}

	public static String getMainTitle(String floor) {
		// Here the floor is substituted before colouring, so colour codes in the floor name are
		// also translated. The default title with "Lobby" gives "Elevator: Lobby".
		return CHElevatorPlugin.addColors(mainTitle.replace("%floor%", floor));
	}
	
	public static String getLevelsTitle(String floor) {
		return CHElevatorPlugin.addColors(levelsTitle.replace("%floor%", floor));
	}

	/**
	 * Returns the template with %x%, %y% and %z% still in place. Only colour codes are applied.
	 */
	public static String getFloorName() {
		return CHElevatorPlugin.addColors(floorName);
	}
}
