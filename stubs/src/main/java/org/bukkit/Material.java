// Stand-in of the Bukkit 1.13.2 API: the materials the add-on and its tests use.
package org.bukkit;

public enum Material {
	AIR(false), STONE(true), STONE_BUTTON(false), CHEST(true), CRAFTING_TABLE(true), HOPPER(true), PISTON(true),
	FURNACE(true), WHITE_WOOL(true), GOLD_BLOCK(true), EMERALD(false), DIAMOND(false), ENDER_PEARL(false),
	BLAZE_ROD(false), COAL(false), STICK(false), TORCH(false);

	private final boolean solid;

	Material(boolean solid) { this.solid = solid; }

	public boolean isSolid() { return solid; }

	public int getMaxStackSize() { return this == ENDER_PEARL ? 16 : 64; }
}
