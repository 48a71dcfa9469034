// Stand-in for the Bukkit API's Player interface, with the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	boolean hasPlayedBefore();
}
