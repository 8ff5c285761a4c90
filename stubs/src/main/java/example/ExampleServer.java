// The start example: does the server's part, and the framework's, for the add-on; not shipped.
package example;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import obtatro.com.github.hoppers.events.CH2_BlockPlaceEvent;
import obtatro.com.github.hoppers.events.CH2_InitRecipieEvent;
import obtatro.com.github.hoppers.events.CH2_InitUpgradeEvent;
import obtatro.com.github.hoppers.events.CH2_RegisterUpgradeEvent;
import obtatro.com.github.hoppers.helpers.NBTHelper;
import obtatro.com.github.hoppers.helpers.SQLHelper;
import obtatro.com.github.hoppers.helpers.WorldManager;

public class ExampleServer {
	/** A server on the folder enables the add-on from its plugin.yml; the framework then starts "world". */
	public static Server start(File folder) throws Exception {
		Server server = new Server(folder);
		Bukkit.setServer(server);
		server.getPluginManager().loadPlugin(ExampleServer.class.getResourceAsStream("/plugin.yml"));
		World world = server.getWorld("world");
		SQLHelper.getConnection(world.getName());
		server.getPluginManager().callEvent(new CH2_RegisterUpgradeEvent());
		server.getPluginManager().callEvent(new CH2_InitUpgradeEvent());
		server.getPluginManager().callEvent(new CH2_InitRecipieEvent());
		WorldManager.loadWorld(world);
		return server;
	}

	/** A player places an upgrade item: the block stays only if a plugin claims it. */
	public static boolean place(Player player, Block block, ItemStack item) {
		block.setType(item.getType());
		CH2_BlockPlaceEvent event = new CH2_BlockPlaceEvent(player, block, new NBTHelper(item));
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) block.setType(Material.AIR);
		return !event.isCancelled();
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : "target/example-server");
		start(folder);
		for (int tick = 0; tick < 5; tick++) WorldManager.tick();
		WorldManager.saveAll();
		System.out.println("Config written to " + new File(folder, "plugins/CHElevators/config.yml"));
	}
}
