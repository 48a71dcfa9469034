// Stand-in for the Bukkit API's Plugin interface, with the members the plug-in and the host call.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	File getDataFolder();

	FileConfiguration getConfig();

	void saveConfig();

	void saveDefaultConfig();

	boolean isEnabled();
}
