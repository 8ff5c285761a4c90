/*
 * Subclasses the server's internal workbench container for the 1.13 R2 mapping, passing the player
 * inventory, world and position straight to the parent, so it only loads against that server
 * version.
 */
package obtatro.com.github.elevators.inventory;

import net.minecraft.server.v1_13_R2.BlockPosition;
import net.minecraft.server.v1_13_R2.ContainerWorkbench;
import net.minecraft.server.v1_13_R2.PlayerInventory;
import net.minecraft.server.v1_13_R2.World;

public class CHWorkbench extends ContainerWorkbench {
	
    public CHWorkbench(PlayerInventory playerinventory, World world, BlockPosition blockposition)
    {
        super(playerinventory, world, blockposition);
    }

}
