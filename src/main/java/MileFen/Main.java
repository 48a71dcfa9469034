/*
 * Plugin entry point that wires the rank system together when the server enables it. onEnable
 * publishes the instance through the static getPlugin and creates one Contas accounts store. It
 * hands that same store to the join listener and the three command executors, fills in default
 * rank and message settings, then looks up a Vault economy. The order matters: getPlugin is null
 * until the first step, and the listener and executors capture Configuration when built.
 */
package MileFen;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Set at the start of onEnable; getPlugin returns null before that.
	 */
	private static Plugin plugin;
	/**
	 * Stays null until setupEconomy finds a registered Vault Economy provider.
	 */
	public static Economy economy = null;
	private Contas Configuration;
	
	
	
	@Override
	public void onEnable() {
		plugin = this;
		// Uses getPlugin, so it must follow the assignment above. The default config.yml is copied
		// out only when no file exists, which keeps a server's edits.
		File f = new File(Main.getPlugin().getDataFolder(), "config.yml");
		if(!f.exists()) getPlugin().saveDefaultConfig();
		loadConfiguration();
		Bukkit.getPluginManager().registerEvents(new Eventos(Configuration), this);
		// Runs inside onEnable, so the defaults are in place before any join event or command
		// reaches the listener or executors.
		SetDefaultConfig();
		RegisterCommands();
		setupEconomy();
	}
	
	@Override
	public void onDisable() {
		
	}
	
	
    public void RegisterCommands() {
		// Each command gets its own Comandos instance, but all three share the one Contas built in
		// loadConfiguration.
		getCommand("rankup").setExecutor(new Comandos(Configuration));
		getCommand("rank").setExecutor(new Comandos(Configuration));
    	getCommand("ranks").setExecutor(new Comandos(Configuration));
    }
	
    public void SetDefaultConfig() {
    	getPlugin().getConfig().addDefault("MileFen", null);
    	getPlugin().getConfig().addDefault("MileFen.Ranks", "");
    	
    	/*
    	 * Ladder 1 = Novato
    	 * Ladder 2 = Iniciante
    	 * Ladder 3 = Aprendiz
    	 * Ladder 4 = Feiticeiro
    	 * Ladder 5 = Mago
    	 * Ladder 6 = Mestre
    	 * Ladder 7 = Lorde
    	 * Ladder 8 = Heroi
    	 * Ladder 9 = Semi-Deus
    	 * Ladder 10 = Deus
    	 * Ladder 11 = Lendario
    	 * Ladder 12 = Final
    	 */
    	
      	getPlugin().getConfig().addDefault("MileFen.Ranks.1.Name", "Novato");
    	
    	// Rank 1 has a name but no cost because it is the rank set on first join. Ranks 2 to 12
    	// each carry a cost as a double, rising from 25000.0 to 50000000.0.
    	getPlugin().getConfig().addDefault("MileFen.Ranks.2.Name", "Iniciante");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.2.Cost", 25000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.3.Name", "Aprendiz");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.3.Cost", 75000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.4.Name", "Feiticeiro");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.4.Cost", 150000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.5.Name", "Mago");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.5.Cost", 250000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.6.Name", "Mestre");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.6.Cost", 500000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.7.Name", "Lorde");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.7.Cost", 750000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.8.Name", "Heroi");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.8.Cost", 1000000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.9.Name", "Semi-Deus");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.9.Cost", 2500000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.10.Name", "Deus");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.10.Cost", 5000000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.11.Name", "Lendario");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.11.Cost", 10000000.0);
    	
    	getPlugin().getConfig().addDefault("MileFen.Ranks.12.Name", "Final");
    	getPlugin().getConfig().addDefault("MileFen.Ranks.12.Cost", 50000000.0);

    	// Player-facing texts live under MileFen.Language.Default and include & colour codes and
    	// the placeholders %rank and %player.
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.Player", "Player");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.RankUp", "&7You are now in the Rank &6%rank&7.");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.ErrorRemGroup", "&cUnable to remove group!");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.ErrorNoMoney", "&cOps, you don't have enough money!");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.ErrorUnknownPlayer", "&cThis player has never been here before!");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.UnknownError", "&cUnknown Error, please contact support!");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.MaxRank", "&aYou are already in the best Rank!");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.CmdRankSet", "Set a player's Rank");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.CmdRankSee", "See a player's Rank");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.CmdReload", "Reload the Configuration, not the Language!");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.CompleteReload", "&aReload Complete");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.NoPermission", "&cYou don't have permission to do this!");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.RankSet", "&7You set &6 %player&7's Rank as &6%rank&7.");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.RankSee", "&7The rank of &6%player &7is &6%rank&7.");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.InvalidRank", "&cInvalid Rank! Is the rank name correct?");
    	getPlugin().getConfig().addDefault("MileFen.Language.Default.RankOrder", "&7The ranks order is as follows:");
    	
    	getPlugin().getConfig().addDefault("MileFen.Prefix", "&aRank&6 > &r");
    	
    	// addDefault only registers fallbacks. copyDefaults(true) copies any key missing from
    	// config.yml into the live config, and saveConfig writes it out, so values a server
    	// already set stay as they are.
    	getPlugin().getConfig().options().copyDefaults(true);
    	getPlugin().saveConfig();
    }

    
    
	
	public static Plugin getPlugin() {
		return plugin;
	}

	
	
	 /**
	  * Must run before the listener and executors are constructed, since they receive the
	  * Configuration reference at that moment. setup creates or loads contas.yml, and the store is
	  * then saved once.
	  */
	 public void loadConfiguration() {
		 
		 Configuration = new Contas();
		 Configuration.setup();
		 
		 Configuration.saveContas();
		
	 }
	
	
	 private boolean setupEconomy()
	 {
	   // Asks Bukkit's services manager for the provider registered under Vault's Economy
	   // interface; null means none is registered.
	   RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
	   if (economyProvider != null) {
	     economy = economyProvider.getProvider();
	   }
	   else {
	     
	     System.out.print("[" + getDescription().getName() + "]" + "[WARNING] NO ECONOMY SYSTEM FOUND! PLUGIN DISABLED.");
	     
	     // With no provider, the plugin disables itself and economy stays null.
	     getServer().getPluginManager().disablePlugin(this);
	   }
	   
	   // True only when a provider was found.
	   return economy != null;
	 }
	
	
	
	
	
}
