// Stand-in of the Bukkit 1.13.2 API: a player's body, place, rights, cursor and open inventory.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class HumanEntity {
	private final UUID id = UUID.randomUUID();
	private final Set<String> permissions = new HashSet<>();
	private Location location;
	private boolean op;
	private ItemStack cursor = new ItemStack(Material.AIR);
	private InventoryView view;

	public HumanEntity(Location location) { this.location = location; }

	public UUID getUniqueId() { return id; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }

	/**
	 * This always succeeds and fires no event; Bukkit fires a cancellable PlayerTeleportEvent.
	 */
	public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
		location = to;
		return true;
	}

	public boolean isOp() { return op; }
	/**
	 * Being op grants nothing here; Bukkit lets ops pass unregistered permissions.
	 */
	public boolean hasPermission(String name) { return permissions.contains(name); }

	/** Host part. */
	public void setOp(boolean value) { op = value; }

	/** Host part: grants a permission. */
	public void addPermission(String name) { permissions.add(name); }

	public ItemStack getItemOnCursor() { return cursor; }
	public void setItemOnCursor(ItemStack item) { cursor = item; }

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(this, inventory);
		return view;
	}

	public InventoryView getOpenInventory() { return view; }
}
