// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// fired once upgrades are registered, to set up their settings.
package obtatro.com.github.hoppers.events;

import org.bukkit.event.Event;

public class CH2_InitUpgradeEvent extends Event {
}
