// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// material tests.
package obtatro.com.github.hoppers.helpers;

import org.bukkit.Material;

public class MaterialHelper2 {
	public static boolean isAir(Material material) {
		return material == null || material == Material.AIR;
	}
}
