// Stand-in for Vault's Economy: the money service a server's economy plugin provides.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

	boolean has(OfflinePlayer player, double amount);

	/** False, taking nothing, when the balance does not cover the amount. */
	boolean withdrawPlayer(OfflinePlayer player, double amount);

	boolean depositPlayer(OfflinePlayer player, double amount);
}
