// Stand-in of the Bukkit 1.13.2 API: a world of blocks, all air until set.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<ItemStack> drops = new ArrayList<>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	/**
	 * Returns nothing, unlike Bukkit, which returns the dropped Item entity.
	 */
	public void dropItem(Location location, ItemStack item) { drops.add(item); }

	/** Host part: every item dropped so far. */
	public List<ItemStack> getDrops() { return drops; }

	/** Nobody hears sounds in the stand-in. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {}
}
