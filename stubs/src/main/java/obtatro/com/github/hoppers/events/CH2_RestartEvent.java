// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// fired when the framework restarts.
package obtatro.com.github.hoppers.events;

import org.bukkit.event.Event;

public class CH2_RestartEvent extends Event {
}
