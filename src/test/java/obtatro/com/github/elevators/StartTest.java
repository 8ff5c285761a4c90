/*
 * Checks what starting the add-on sets up: the default config file under plugins/CHElevators, the
 * two registered upgrades, two shaped recipes and two database tables. It then checks that a
 * CH2_RestartEvent rereads edited lang lines, and which permissions allow crafting an elevator.
 */
package obtatro.com.github.elevators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.Test;

import obtatro.com.github.elevators.items.CrafterBlock;
import obtatro.com.github.elevators.items.ElevatorBlock;
import obtatro.com.github.hoppers.CH2_Plugin;
import obtatro.com.github.hoppers.events.CH2_RegisterUpgradeEvent;
import obtatro.com.github.hoppers.events.CH2_RestartEvent;
import obtatro.com.github.hoppers.helpers.SQLHelper;

public class StartTest extends ServerTest
{
	private File configFile()
	{
		return new File(folder.getRoot(), "plugins/CHElevators/config.yml");
	}

	@Test
	public void startWritesSettingsAddsRecipesAndTables() throws Exception
	{
		YamlConfiguration config = new YamlConfiguration();
		config.load(configFile());
		// The lang keys are expected in exactly this order.
		assertEquals(Arrays.asList("out-of-order", "no-dest-found", "no-valid-space", "ply-tp-down", "ply-tp-up", "ply-tp-select"),
				new ArrayList<>(config.getConfigurationSection("lang").getValues(false).keySet()));
		assertEquals("You travelled to %floor%.", config.getString("lang.ply-tp-select"));
		// Default ranges in blocks: 32 vertically and 16 horizontally, with an update interval of
		// 200.
		assertEquals(32, config.getInt("elevator.y-range"));
		assertEquals(16, config.getInt("elevator.xz-range"));
		assertEquals(200, config.getInt("elevator.update-interval"));
		assertEquals("Elevator: %floor%", config.getString("elevator.main-menu-title"));
		assertEquals("Select Floor:", config.getString("elevator.level-menu-title"));
		assertEquals("(%x%, %y%, %z%)", config.getString("elevator.floor-name"));
		assertEquals(Arrays.asList("Floor: %floor%"), config.getStringList("elevator.named-lore"));
		assertEquals("Automatic Crafting Bench", config.getString("crafter.name"));

		CH2_RegisterUpgradeEvent register = new CH2_RegisterUpgradeEvent();
		call(register);
		// Registration order is elevator, then crafter.
		assertEquals(Arrays.asList(ElevatorBlock.upgrade, CrafterBlock.upgrade), register.getUpgrades());

		List<ShapedRecipe> recipes = new ArrayList<>();
		server.recipeIterator().forEachRemaining(recipes::add);
		// Exactly two recipes: the elevator's first, with its namespaced key and lettered
		// ingredients, then the crafter's.
		assertEquals(2, recipes.size());
		ShapedRecipe elevator = recipes.get(0);
		assertEquals("chelevators:ch2-elevator", elevator.getKey().toString());
		assertTrue(elevator.getResult().isSimilar(ElevatorBlock.upgrade.newItem().asBuckitItem()));
		assertEquals(Material.ENDER_PEARL, elevator.getIngredient('a'));
		assertEquals(Material.BLAZE_ROD, elevator.getIngredient('b'));
		assertEquals(Material.WHITE_WOOL, elevator.getIngredient('e'));
		assertTrue(recipes.get(1).getResult().isSimilar(CrafterBlock.upgrade.newItem().asBuckitItem()));

		// The query matches both table names, so two successful next calls prove both tables
		// exist.
		ResultSet tables = SQLHelper.getConnection("world").createStatement()
				.executeQuery("SELECT name FROM sqlite_master WHERE name IN ('elevators', 'crafters');");
		assertTrue(tables.next());
		assertTrue(tables.next());
	}

	@Test
	public void restartReadsEditedLang() throws Exception
	{
		YamlConfiguration config = new YamlConfiguration();
		config.load(configFile());
		// An "&a" colour code is written into the file; after the restart it is expected back with
		// the section-sign colour prefix.
		config.set("lang.ply-tp-up", "&aUp you go.");
		config.save(configFile());

		call(new CH2_RestartEvent());

		assertEquals("\u00a7aUp you go.", ((CH2_Plugin) CHElevatorPlugin.getPlugin()).getLangueSetting("ply-tp-up"));
		// A key left unedited keeps its default text.
		assertEquals("You travelled down a floor.", ((CH2_Plugin) CHElevatorPlugin.getPlugin()).getLangueSetting("ply-tp-down"));
	}

	@Test
	public void craftingNeedsOpOrPermission()
	{
		Player op = server.addPlayer(new Location(world, 0, 0, 0));
		op.setOp(true);
		Player all = server.addPlayer(new Location(world, 0, 0, 0));
		all.addPermission("elevators.crafting.*");
		Player elevator = server.addPlayer(new Location(world, 0, 0, 0));
		elevator.addPermission("elevators.crafting.elevator");
		Player crafter = server.addPlayer(new Location(world, 0, 0, 0));
		crafter.addPermission("elevators.crafting.crafter");

		// An op, the crafting wildcard and the elevator's own permission each allow crafting. The
		// crafter's permission and no permission at all do not.
		assertTrue(ElevatorBlock.upgrade.canCraft(op));
		assertTrue(ElevatorBlock.upgrade.canCraft(all));
		assertTrue(ElevatorBlock.upgrade.canCraft(elevator));
		assertFalse(ElevatorBlock.upgrade.canCraft(crafter));
		assertFalse(ElevatorBlock.upgrade.canCraft(player));
	}
}
