// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// an upgrade item with its own config section (named by its id), settings and recipe.
package obtatro.com.github.hoppers.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ShapedRecipe;

import obtatro.com.github.hoppers.CH2_Plugin;
import obtatro.com.github.hoppers.helpers.NBTHelper;

public abstract class CustomItem {
	private ConfigurationSection config;

	public abstract String getUpgradeID();
	public abstract boolean canCraft(HumanEntity player);
	public abstract String getDefaultName();
	public abstract List<String> getDefaultLore();
	public abstract Material getDefaultMaterial();
	public abstract HashMap<Integer, Material> getDefaultRecipe();

	public void attachConfig(FileConfiguration file) {
		config = file.getConfigurationSection(getUpgradeID());
		if (config == null) config = file.createSection(getUpgradeID());
	}

	public ConfigurationSection getConfig() { return config; }

	public void loadSettings() {
		if (!config.isString("name")) config.set("name", getDefaultName());
		if (!config.isList("lore")) config.set("lore", getDefaultLore());
		if (!config.isString("material")) config.set("material", getDefaultMaterial().name());
		if (!(config.get("drop-on-explosion") instanceof Boolean)) config.set("drop-on-explosion", true);
		postCreateConfig(config);
	}

	public void postCreateConfig(ConfigurationSection config) {}

	/** The recipe is nine material names, the grid row by row. */
	public void loadRecipie() {
		if (!config.isList("recipe")) {
			List<String> recipe = new ArrayList<>();
			for (int slot = 0; slot < 9; slot++) recipe.add(getDefaultRecipe().getOrDefault(slot, Material.AIR).name());
			config.set("recipe", recipe);
		}
		List<String> recipe = config.getStringList("recipe");
		ShapedRecipe shaped = new ShapedRecipe(getRecipieKey(), newItem().asBuckitItem()).shape("abc", "def", "ghi");
		for (int slot = 0; slot < 9; slot++) {
			Material material = Material.valueOf(recipe.get(slot));
			if (material != Material.AIR) shaped.setIngredient((char) ('a' + slot), material);
		}
		Bukkit.getServer().addRecipe(shaped);
	}

	public NamespacedKey getRecipieKey() { return new NamespacedKey("ch2", getUpgradeID()); }

	public NBTHelper newItem() {
		NBTHelper item = new NBTHelper(Material.valueOf(config.getString("material")), 1);
		item.setDisplayName(CH2_Plugin.addColors(config.getString("name")));
		item.setDisplayLore(config.getStringList("lore"));
		item.setNBTString("upgradeID", getUpgradeID());
		return item;
	}

	public boolean dropOnExplosion() { return !Boolean.FALSE.equals(config.get("drop-on-explosion")); }
}
