// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// reads and writes an item's tags, display name and lore.
package obtatro.com.github.hoppers.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class NBTHelper {
	private final ItemStack item;
	private final Map<String, Object> tags;

	public NBTHelper(ItemStack item) {
		this.item = item;
		this.tags = item.getMeta();
	}

	public NBTHelper(Material material, int amount) { this(new ItemStack(material, amount)); }

	private <T> T get(String key, Class<T> type, T def) {
		Object value = tags.get(key);
		return type.isInstance(value) ? type.cast(value) : def;
	}

	public boolean getNBTBool(String key, boolean def) { return get(key, Boolean.class, def); }
	public String getNBTString(String key, String def) { return get(key, String.class, def); }
	public int getNBTInt(String key, int def) { return get(key, Integer.class, def); }

	public void setNBTBool(String key, boolean value) { tags.put(key, value); }
	public void setNBTString(String key, String value) { tags.put(key, value); }
	public void setNBTInt(String key, int value) { tags.put(key, value); }

	public void setDisplayName(String name) { tags.put("display-name", name); }
	public String getDisplayName() { return get("display-name", String.class, null); }

	public void clearDisplayLore() { tags.remove("lore"); }
	public void setDisplayLore(List<String> lore) { tags.put("lore", new ArrayList<>(lore)); }

	@SuppressWarnings("unchecked")
	public void addDisplayLore(String line) {
		((List<String>) tags.computeIfAbsent("lore", key -> new ArrayList<String>())).add(line);
	}

	public ItemStack asBuckitItem() { return item; }
}
