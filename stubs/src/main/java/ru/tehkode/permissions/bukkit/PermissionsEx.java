// Stand-in for PermissionsEx's plug-in class: the one PermissionUser of each player name.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {

	/**
	 * Held only in memory; PermissionsEx itself stores users through its backend.
	 */
	private static final Map<String, PermissionUser> users = new HashMap<>();

	public static PermissionUser getUser(Player player) {
		return getUser(player.getName());
	}

	public static PermissionUser getUser(String name) {
		if (!users.containsKey(name)) {
			users.put(name, new PermissionUser());
		}
		return users.get(name);
	}
}
