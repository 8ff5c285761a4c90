// Stand-in of the Bukkit 1.13.2 API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final Inventory clicked;
	private final int slot;
	private final InventoryAction action;

	public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, InventoryAction action) {
		super(view);
		this.clicked = clicked;
		this.slot = slot;
		this.action = action;
	}

	public Inventory getClickedInventory() { return clicked; }
	public HumanEntity getWhoClicked() { return getView().getPlayer(); }
	public int getSlot() { return slot; }
	public InventoryAction getAction() { return action; }
}
