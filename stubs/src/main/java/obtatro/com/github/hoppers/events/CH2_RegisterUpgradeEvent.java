// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// plugins add their upgrades to it.
package obtatro.com.github.hoppers.events;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;

import obtatro.com.github.hoppers.items.CustomItem;

public class CH2_RegisterUpgradeEvent extends Event {
	private final List<CustomItem> upgrades = new ArrayList<>();

	public void add(CustomItem upgrade) { upgrades.add(upgrade); }

	public List<CustomItem> getUpgrades() { return upgrades; }
}
