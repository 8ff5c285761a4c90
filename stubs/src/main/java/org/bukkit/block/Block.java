// Stand-in of the Bukkit 1.13.2 API: one block of a world; a chest holds one live inventory.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Material getType() { return type; }

	public Location getLocation() { return new Location(world, x, y, z); }

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x, y + face.getModY(), z);
	}

	/** Host part. */
	public void setType(Material material) {
		type = material;
		inventory = material == Material.CHEST ? new Inventory(InventoryType.CHEST, 27, "Chest", getLocation()) : null;
	}

	/** A container's state is the holder of its inventory, as in Bukkit; other blocks have none here. */
	public Object getState() {
		return inventory == null ? null : (InventoryHolder) () -> inventory;
	}
}
