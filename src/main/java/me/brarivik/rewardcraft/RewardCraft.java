/*
 * Pays players in-game money through the Vault economy when they kill another player or a hostile
 * mob. On enable, the plugin looks up the Vault economy provider and disables itself if none is
 * found; otherwise it writes default config values and registers itself as the listener for entity
 * deaths. For each death with a player killer, it reads the configured amount for the victim's
 * kind, deposits it to the killer, and can message the killer their new balance. The static econ
 * field is set once during setup and used by every deposit.
 */
package me.brarivik.rewardcraft;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class RewardCraft extends JavaPlugin implements Listener {

    /**
     * Stays null until setupEconomy finds a provider; onKill depends on onEnable having set it
     * before the listener is registered.
     */
    public static Economy econ = null;
    
    @Override
    public void onEnable() {
        // The economy check runs first, so without Vault no config is written and no listener is
        // registered; the return skips the rest of enabling.
        if (!setupEconomy()) {
            System.out.println("[" + getDescription().getName() + "] Disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        System.out.println("[" + getDescription().getName() + "] Vault found!");

        // Defaults are written before listeners are registered so the keys read in onKill already
        // exist.
        loadConfig();
        System.out.println("[" + getDescription().getName() + "] Config Loaded");

        getServer().getPluginManager().registerEvents(this, this);
        System.out.println("[" + getDescription().getName() + "] Listeners enabled!");
        System.out.println("[" + getDescription().getName() + "] " + getDescription().getName() + " v" + getDescription().getVersion() + " enabled!");
        System.out.println("[" + getDescription().getName() + "] Plugin made by: Jordan Vale");
        System.out.println("[" + getDescription().getName() + "] Website: http://www.plugin-site.example");    
        
    }

    @Override
    public void onDisable() {
        System.out.println("[" + getDescription().getName() + "] " + getDescription().getName() + " v" + getDescription().getVersion() + " disabled!");        
    }
    
    @EventHandler
    public void onKill(EntityDeathEvent e){
        // Only deaths with a player killer pay; deaths with no killer, such as falls or lava, give
        // nothing.
        if(e.getEntity().getKiller() instanceof Player){
            // The Player and Monster checks are separate ifs; a victim matching neither, such as a
            // passive animal, earns nothing.
            if(e.getEntity() instanceof Player){
                try {
                    // The amount is stored as a string and parsed, so "25" deposits 25, while
                    // "2.5" or "abc" throws and goes to the fallback branch.
                    int money = Integer.parseInt(getConfig().getString("config.moneyonplayerkill"));
                    EconomyResponse r = econ.depositPlayer(e.getEntity().getKiller().getName(), money);
                    if(r.transactionSuccess()){
                        // The message is sent only when the value is exactly the string "true";
                        // "TRUE" or "yes" send nothing.
                        if(getConfig().getString("config.outputinfomessage").equals("true")){
                            e.getEntity().getKiller().sendMessage(ChatColor.GREEN + "You were given " + money + "$ and now have " + econ.getBalance(e.getEntity().getKiller().getName()) + "$");
                        }
                    }
                } catch (NumberFormatException exc) {
                    // Pays a fixed 20; addDefault changes only the default layer, so the stored
                    // value stays as it is and is parsed again on the next kill.
                    int money = 20;
                    getConfig().addDefault("config.moneyonplayerkill", "20");
                    EconomyResponse r = econ.depositPlayer(e.getEntity().getKiller().getName(), money);
                    if(r.transactionSuccess()){
                        if(getConfig().getString("config.outputinfomessage").equals("true")){
                            e.getEntity().getKiller().sendMessage(ChatColor.GREEN + "You were given " + money + "$ and now have " + econ.getBalance(e.getEntity().getKiller().getName()) + "$");
                        }
                    }                    
                }                
            }
            // Same flow as the player branch, using the mob key and a fixed fallback of 10.
            if(e.getEntity() instanceof Monster){
                try {
                    int money = Integer.parseInt(getConfig().getString("config.moneyonmobkill"));
                    EconomyResponse r = econ.depositPlayer(e.getEntity().getKiller().getName(), money);
                    if(r.transactionSuccess()){
                        if(getConfig().getString("config.outputinfomessage").equals("true")){
                            e.getEntity().getKiller().sendMessage(ChatColor.GREEN + "You were given " + money + "$ and now have " + econ.getBalance(e.getEntity().getKiller().getName()) + "$");
                        }
                    }
                } catch (NumberFormatException exc) {
                    int money = 10;
                    getConfig().addDefault("config.moneyonmobkill", "10");
                    EconomyResponse r = econ.depositPlayer(e.getEntity().getKiller().getName(), money);
                    if(r.transactionSuccess()){
                        if(getConfig().getString("config.outputinfomessage").equals("true")){
                            e.getEntity().getKiller().sendMessage(ChatColor.GREEN + "You were given " + money + "$ and now have " + econ.getBalance(e.getEntity().getKiller().getName()) + "$");
                        }
                    }                    
                }                
            }
        }
    }
    
    /**
     * Returns true only when the Vault plugin is loaded and a registered Economy service gives a
     * non-null provider, which is kept in econ.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    
    private void loadConfig(){
        getConfig().addDefault("config.moneyonplayerkill", "20");
        getConfig().addDefault("config.moneyonmobkill", "10");
        getConfig().addDefault("config.outputinfomessage", "false");
        // copyDefaults merges the defaults into the live config, so saveConfig writes any missing
        // keys to disk and leaves values already set unchanged.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
       
}
