// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// fired when a world's database is first opened, so plugins make their tables.
package obtatro.com.github.hoppers.events;

import java.sql.Connection;

import org.bukkit.event.Event;

public class CH2_CreateDBEvent extends Event {
	private final Connection connection;

	public CH2_CreateDBEvent(Connection connection) { this.connection = connection; }

	public Connection getConnection() { return connection; }
}
