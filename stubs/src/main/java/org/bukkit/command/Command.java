// Stand-in for the Bukkit API's Command class: a command's name and its usage text.
package org.bukkit.command;

public abstract class Command {

	private final String name;
	private final String usageMessage;

	protected Command(String name, String usageMessage) {
		this.name = name;
		this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}
}
