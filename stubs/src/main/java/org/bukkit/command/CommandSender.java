// Stand-in for the Bukkit API's CommandSender interface, with the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
