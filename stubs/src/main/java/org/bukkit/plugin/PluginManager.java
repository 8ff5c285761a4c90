// Stand-in of the Bukkit 1.13.2 API: loads plugins and hands events to their @EventHandler methods.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final List<Listener> listeners = new ArrayList<>();

	public PluginManager(Server server) { this.server = server; }

	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	/** Host part: calls every fitting handler, static ones too, in priority order; a handler's fault is thrown on. */
	public void callEvent(Event event) {
		List<Object[]> calls = new ArrayList<>();
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				if (handler != null && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event))
					calls.add(new Object[] { handler, listener, method });
			}
		calls.sort(Comparator.comparing(call -> ((EventHandler) call[0]).priority()));
		for (Object[] call : calls) {
			if (((EventHandler) call[0]).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
				continue;
			try {
				((Method) call[2]).invoke(call[1], event);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Host part: makes the plugin that a plugin.yml names by its main class, and enables it. */
	public Plugin loadPlugin(InputStream description) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(description);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, (String) yml.get("name"));
		plugin.onEnable();
		return plugin;
	}
}
