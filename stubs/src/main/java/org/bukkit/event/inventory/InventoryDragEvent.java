// Stand-in of the Bukkit 1.13.2 API.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

/**
 * This carries no dragged slots or items, unlike Bukkit's event.
 */
public class InventoryDragEvent extends InventoryEvent implements Cancellable {
	public InventoryDragEvent(InventoryView view) { super(view); }
}
