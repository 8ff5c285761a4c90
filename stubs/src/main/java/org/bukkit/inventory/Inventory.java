// Stand-in of the Bukkit 1.13.2 API: slots of items; an empty slot reads as null.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryType type;
	private final ItemStack[] items;
	private final String title;
	private final Location location;

	public Inventory(InventoryType type, int size, String title, Location location) {
		this.type = type;
		this.items = new ItemStack[size];
		this.title = title;
		this.location = location;
	}

	public InventoryType getType() { return type; }
	public int getSize() { return items.length; }
	public String getTitle() { return title; }
	public Location getLocation() { return location; }

	public ItemStack getItem(int slot) { return items[slot]; }

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public void clear() { Arrays.fill(items, null); }
}
