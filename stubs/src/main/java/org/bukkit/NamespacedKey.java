// Stand-in of the Bukkit 1.13.2 API: a recipe's key.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/**
 * Has no equals or hashCode, so two keys match only as the same object, unlike Bukkit, which
 * compares namespace and key.
 */
public final class NamespacedKey {
	private final String namespace, key;

	/** Bukkit keeps this one for its own and the server's use. */
	public NamespacedKey(String namespace, String key) {
		this.namespace = namespace.toLowerCase(Locale.ROOT);
		this.key = key.toLowerCase(Locale.ROOT);
	}

	public NamespacedKey(Plugin plugin, String key) { this(plugin.getName(), key); }

	@Override
	public String toString() { return namespace + ":" + key; }
}
