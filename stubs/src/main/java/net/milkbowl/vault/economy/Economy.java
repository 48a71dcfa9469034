// Stand-in for Vault's Economy interface, with the members the plug-in calls.
package net.milkbowl.vault.economy;

public interface Economy {

	double getBalance(String playerName);

	EconomyResponse withdrawPlayer(String playerName, double amount);
}
