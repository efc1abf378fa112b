// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

/**
 * Only two of the many methods of Vault's Economy.
 */
public interface Economy {
    EconomyResponse depositPlayer(String player, double amount);

    double getBalance(String player);
}
