// Stand-in of the Bukkit 1.13.2 API: the base of all events; the cancel flag is kept here for the Cancellable ones.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
