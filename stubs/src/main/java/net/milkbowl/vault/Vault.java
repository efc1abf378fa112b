// Stand-in for Vault and an economy plug-in: registers an in-memory Economy.
package net.milkbowl.vault;

import java.util.*;
import net.milkbowl.vault.economy.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this);
    }

    @Override
    public EconomyResponse depositPlayer(String player, double amount) {
        if (amount >= 0) {
            balances.merge(player, amount, Double::sum);
        }
        return new EconomyResponse(amount >= 0);
    }

    @Override
    public double getBalance(String player) {
        return balances.getOrDefault(player, 0.0);
    }
}
