// Stand-in for an economy plugin behind Vault: a balance per player UUID, kept in memory, starting at 0.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {

	private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	@Override
	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	@Override
	public boolean withdrawPlayer(OfflinePlayer player, double amount) {
		if (!has(player, amount)) return false;
		balances.merge(player.getUniqueId(), -amount, Double::sum);
		return true;
	}

	/**
	 * Vault's Economy returns an EconomyResponse here, not a boolean as in this stub.
	 */
	@Override
	public boolean depositPlayer(OfflinePlayer player, double amount) {
		balances.merge(player.getUniqueId(), amount, Double::sum);
		return true;
	}
}
