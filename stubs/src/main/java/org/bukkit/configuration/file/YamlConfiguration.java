// Stand-in of the Bukkit 1.13.2 API: YAML through snakeyaml; an item is a map marked "==", as Bukkit writes it.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	private static final String ITEM = "org.bukkit.inventory.ItemStack";

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toYaml(this));
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object data;
		try {
			data = new Yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		// A document whose top is not a map loads nothing here; Bukkit throws
		// InvalidConfigurationException for it.
		if (data instanceof Map)
			((Map<?, ?>) data).forEach((key, value) -> set(key.toString(), fromYaml(value)));
	}

	/**
	 * Only items are written as serialized objects here; Bukkit does so for every
	 * ConfigurationSerializable.
	 */
	private static Object toYaml(Object value) {
		if (value instanceof ItemStack) {
			Map<String, Object> map = new LinkedHashMap<>();
			map.put("==", ITEM);
			map.putAll(((ItemStack) value).serialize());
			return map;
		}
		if (!(value instanceof ConfigurationSection)) return value;
		Map<String, Object> map = new LinkedHashMap<>();
		((ConfigurationSection) value).getValues(false).forEach((key, child) -> map.put(key, toYaml(child)));
		return map;
	}

	private static Object fromYaml(Object value) {
		if (!(value instanceof Map)) return value;
		Map<?, ?> map = (Map<?, ?>) value;
		if (ITEM.equals(map.get("=="))) return ItemStack.deserialize(map);
		ConfigurationSection section = new ConfigurationSection();
		map.forEach((key, child) -> section.set(key.toString(), fromYaml(child)));
		return section;
	}
}
