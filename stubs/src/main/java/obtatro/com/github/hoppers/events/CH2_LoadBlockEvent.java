// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// fired for each placed block recorded in a world's database.
package obtatro.com.github.hoppers.events;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class CH2_LoadBlockEvent extends Event {
	private final Block block;

	public CH2_LoadBlockEvent(Block block) { this.block = block; }

	public Block getblock() { return block; }
}
