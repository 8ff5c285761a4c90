// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// what the framework keeps for a placed block; it thinks once nextTick has come.
package obtatro.com.github.hoppers.tiledata;

import org.bukkit.block.Block;

public abstract class TileData {
	protected Block block;
	public long nextTick;

	public TileData(Block block) { this.block = block; }

	public boolean think() { return false; }

	public void save() {}

	public void load() {}
}
