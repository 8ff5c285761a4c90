// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// fired, cancelled, when an upgrade item is placed; the placement stays only if a plugin un-cancels it.
package obtatro.com.github.hoppers.events;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

import obtatro.com.github.hoppers.helpers.NBTHelper;

public class CH2_BlockPlaceEvent extends Event implements Cancellable {
	private final Player player;
	private final Block placed;
	private final NBTHelper item;

	public CH2_BlockPlaceEvent(Player player, Block placed, NBTHelper item) {
		this.player = player;
		this.placed = placed;
		this.item = item;
		setCancelled(true);
	}

	public String getUpgradeID() { return item.getNBTString("upgradeID", ""); }
	public Block getBlockPlaced() { return placed; }
	public NBTHelper getNBTHelper() { return item; }
	public Player getPlayer() { return player; }
}
