// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// the base of every CH2 plugin, with its lang lines, version check and restart.
package obtatro.com.github.hoppers;

import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CH2_Plugin extends JavaPlugin {
	private static final String VERSION = "2.6.0";
	private ConfigurationSection lang;

	@Override
	public void onEnable() {
		loadLang();
	}

	private void loadLang() {
		lang = getConfig().getConfigurationSection("lang");
		if (lang == null) lang = getConfig().createSection("lang");
		createDefaultLang(lang);
	}

	public void createDefaultLang(ConfigurationSection lang) {}

	public void addLangueSetting(String key, String value) {
		if (!lang.isString(key)) lang.set(key, value);
	}

	public String getLangueSetting(String key) {
		return addColors(lang.getString(key));
	}

	/** True when this framework is at least the given dotted version. */
	public boolean checkVer(String version) {
		String[] have = VERSION.split("\\."), need = version.split("\\.");
		for (int i = 0; i < Math.max(have.length, need.length); i++) {
			int a = i < have.length ? Integer.parseInt(have[i]) : 0, b = i < need.length ? Integer.parseInt(need[i]) : 0;
			if (a != b) return a > b;
		}
		return true;
	}

	public void restart() {
		reloadConfig();
		loadLang();
	}

	public static void log(String message) {
		Logger.getLogger("CH2").info(message);
	}

	public static String addColors(String text) {
		return text.replaceAll("&([0-9a-fk-or])", "\u00a7$1");
	}
}
