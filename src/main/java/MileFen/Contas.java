/*
 * Keeps player accounts in contas.yml inside the plugin's data folder as a YAML configuration
 * keyed by player name, with each rank stored under "<name>.Rank". setup creates the folder and
 * file if needed and loads them. After that, getContas, saveContas and reloadContas all work on
 * the same File and in-memory configuration. Both fields stay null until setup runs.
 */
package MileFen;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Contas {

    public FileConfiguration contasconfig;
    public File contas;

    public void setup() {
        if (!Main.getPlugin().getDataFolder().exists()) {
          Main.getPlugin().getDataFolder().mkdir();
        }
       
        contas = new File(Main.getPlugin().getDataFolder(), "contas.yml");
       
        if (!contas.exists()) {
            try {
            	contas.createNewFile();
            }
            catch (Exception e) {
              Bukkit.getServer().getConsoleSender().sendMessage("Erro ao criar Contas.yml");
            }
        }
       
        // An empty, freshly created file loads as an empty configuration, not null.
        contasconfig =  YamlConfiguration.loadConfiguration(contas);
		Bukkit.getServer().getConsoleSender().sendMessage("Contas.yml criado");

    }

    public FileConfiguration getContas() {
    	return contasconfig;
    }

    public void saveContas() {
        try {
          contasconfig.save(contas);
        }
        catch (Exception e) {
          Bukkit.getServer().getConsoleSender().sendMessage("Erro ao salvar Contas.yml");
        }
    }

    public void reloadContas() {
    	contasconfig = YamlConfiguration.loadConfiguration(contas);
    }
    
    public void FirstJoinPlayer(Player p) {
    	// setup reloads contas.yml from disk, so any edits made through getContas that were not
    	// yet saved are dropped before the rank is written.
    	setup();
    	contasconfig.set(p.getName()+".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.1.Name"));
    	saveContas();
    }
    
	

}
