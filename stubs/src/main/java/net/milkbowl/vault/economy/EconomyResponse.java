// Stand-in for Vault's EconomyResponse: the amount of a transaction, the balance after it and
// whether it went through.
package net.milkbowl.vault.economy;

public class EconomyResponse {

	public enum ResponseType {
		SUCCESS, FAILURE
	}

	public final double amount;
	public final double balance;
	public final ResponseType type;

	public EconomyResponse(double amount, double balance, ResponseType type) {
		this.amount = amount;
		this.balance = balance;
		this.type = type;
	}
}
