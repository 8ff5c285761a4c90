// Stand-in of the Minecraft 1.13.2 server internals (v1_13_R2): the crafting table's container, empty.
package net.minecraft.server.v1_13_R2;

public class ContainerWorkbench {
	public ContainerWorkbench(PlayerInventory playerinventory, World world, BlockPosition blockposition) {
	}
}
