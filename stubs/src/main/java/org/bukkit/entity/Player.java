// Stand-in of the Bukkit 1.13.2 API: a player; the messages sent to it are kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Player extends HumanEntity {
	private final List<String> messages = new ArrayList<>();

	public Player(Location location) { super(location); }

	public void sendMessage(String message) { messages.add(message); }

	/** Host part: what the player was told. */
	public List<String> getMessages() { return messages; }

	/** There is no client to refresh. */
	public void updateInventory() {}
}
