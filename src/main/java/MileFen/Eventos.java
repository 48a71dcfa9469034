/*
 * On a player's first join, records the name of rank 1 from the plugin config as that player's
 * rank in the shared accounts store, then saves it.
 */
package MileFen;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Eventos implements Listener {

	private Contas Configuration;
	private Main main;
	
	
	
	public Eventos(Contas configuration) {
		super();
		this.Configuration = configuration;
	}
	
	@EventHandler
	public void onJoinEvent(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(p.hasPlayedBefore() == false) {
			this.Configuration.getContas().set(p.getName()+".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.1.Name"));
			this.Configuration.saveContas();
			// Re-reads contas.yml so the in-memory copy matches what was just written.
			this.Configuration.reloadContas();
		}
	}
	
}
