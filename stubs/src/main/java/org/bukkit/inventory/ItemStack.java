// Stand-in of the Bukkit 1.13.2 API: an item stack; its meta holds the display name, lore and tags.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short durability;
	private final Map<String, Object> meta = new LinkedHashMap<>();

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public int getMaxStackSize() { return type.getMaxStackSize(); }
	public MaterialData getData() { return new MaterialData((byte) durability); }

	/** Host part: the item's own data, as the server keeps it. */
	public Map<String, Object> getMeta() { return meta; }

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && meta.equals(other.meta);
	}

	@Override
	public ItemStack clone() {
		return deserialize(serialize());
	}

	/** What YamlConfiguration stores for an item. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) durability);
		Map<String, Object> copy = new LinkedHashMap<>(meta);
		copy.replaceAll((key, value) -> value instanceof List ? new ArrayList<>((List<?>) value) : value);
		map.put("meta", copy);
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<?, ?> map) {
		// A missing "amount" or "damage" key throws here in this stub; Bukkit reads them as 1 and
		// 0.
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
				((Integer) map.get("damage")).shortValue());
		item.meta.putAll((Map<String, Object>) map.get("meta"));
		return item;
	}
}
