// Stand-in for an economy plug-in behind Vault: balances kept in memory, 0 for a new name.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

public class MemoryEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public double getBalance(String playerName) {
		Double balance = balances.get(playerName);
		return balance == null ? 0 : balance;
	}

	/** Fails, taking nothing, when the balance is short of the amount. */
	@Override
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		double balance = getBalance(playerName);
		if (amount < 0 || amount > balance) {
			return new EconomyResponse(0, balance, ResponseType.FAILURE);
		}
		balances.put(playerName, balance - amount);
		return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS);
	}

	public void setBalance(String playerName, double amount) {
		balances.put(playerName, amount);
	}
}
