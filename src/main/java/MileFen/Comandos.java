/*
 * Runs a twelve-step paid rank ladder on a Bukkit server, with every command entering through one
 * onCommand method. /rankup compares the player's economy balance with the next rank's cost and,
 * if it is enough, moves them up. /rank lets a permitted player set, view or reload stored ranks,
 * and /ranks prints the ladder. Rank names, costs and message texts are read from the plugin
 * config again on each call. A rank change writes the Contas data first (set, save, reload), then
 * the PermissionsEx groups, and for /rankup only, the economy withdrawal last.
 */
package MileFen;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Handles /rankup, /rank and /ranks. The ladder is fixed at twelve config entries,
 * MileFen.Ranks.1 to MileFen.Ranks.12, each with a Name and a Cost. Each player's current
 * rank is kept in the Contas file under the key "<player name>.Rank".
 */
public class Comandos implements CommandExecutor {

	/**
	 * The one Contas object through which every rank read and write in this class goes; changes
	 * are made on its contasconfig and then saved and reloaded through it.
	 */
	private Contas Configuration;
	
	/**
	 * Keeps the given Contas for use by every later command call; nothing here replaces it
	 * afterwards.
	 */
	public Comandos(Contas contas) {
		this.Configuration = contas;
	}
	
	/**
	 * Returns true when a command was handled, and false on usage errors, failed checks and
	 * unmatched input; Bukkit then also shows the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


		// Built once per call and reused by every message below; each & in the configured prefix
		// becomes §, the chat color marker, and the same replacement is applied to most message
		// texts.
		final String prefixo = Main.getPlugin().getConfig().getString("MileFen.Prefix").replaceAll("&", "§");
		// Every command here assumes the sender is a player. Any other sender, such as the
		// console, is told so before any command is looked at.
		if(!(sender instanceof Player)){
			sender.sendMessage(prefixo + "§cOnly players can use this command.");
			return true;
		}
		// Safe to cast only because the instanceof check above has already returned for every
		// non-player sender.
		final Player p = (Player)sender;
		// The balance is read once, before any branch, so each rankup block compares the cost
		// against this snapshot rather than asking the economy again.
		final double money = Main.economy.getBalance(p.getName());
		
		// Command names are matched ignoring case, so the three blocks below are chosen by the
		// registered command, not by the alias typed in label.
		if(cmd.getName().equalsIgnoreCase("rankup")) {

			// Each block below handles one step of the ladder: a player on rank N is moved to rank
			// N+1 and pays Ranks.(N+1).Cost. Names are compared with equals, so matching is
			// case-sensitive. A stored rank that matches none of the twelve names falls past every
			// block to the final return false, and so does a missing one, as for a player who
			// joined before the plug-in was added.
			if(Configuration.contasconfig.get(p.getName() + ".Rank") == null){
				return false;
			}
			// The blocks are tried in ladder order and the first whose rank name equals the stored
			// one wins, so if two config entries share a name, only the lower one's step can ever
			// run.
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.1.Name"))){
				// The test is >=, so an exact balance is enough: with money 250 and Ranks.2.Cost
				// 250 the player moves up and is left with 0.
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.2.Cost")){

					// The success message goes out before any data is changed, and %rank in the
					// configured text is replaced by the new rank's name.
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.2.Name")));
					// The stored rank is changed first; from here on the same player's next
					// /rankup matches the block for rank 2.
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.2.Name"));
					// Saving writes the change to disk and the reload right after reads it back,
					// so the in-memory copy matches the saved file before the group and money
					// steps run.
					Configuration.saveContas();
					Configuration.reloadContas();
					// Only this first step starts from the fixed group name "default" instead of
					// the previous rank's name, and only here is the removal wrapped, so a failure
					// to drop that group still lets the player receive rank 2.
					try{
						PermissionsEx.getUser(p).removeGroup("default");
					}catch(Exception e){
						// The error goes to the server console through System.out, not to the
						// player, who has already been told the rankup succeeded.
						System.out.println(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorRemGroup").replaceAll("&", "§"));
					}
					// Unlike the later steps, this one removes the old group before adding the new
					// one.
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.2.Name"));
					// Money is taken last and only in the cost of the rank being entered: a player
					// moving from rank 1 to 2 pays Ranks.2.Cost, never Ranks.1.Cost.
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.2.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					// A short balance changes nothing; the player keeps their rank and the false
					// return also shows the usage text.
					return false;
				}
			}

			// From here to rank 11 every block has the same shape: add the new rank's group,
			// remove the old rank's group, then withdraw the new rank's cost.
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.2.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.3.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.3.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.3.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					// The new group is added before the old one is removed, so the player holds
					// both groups for a moment rather than neither.
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.3.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.2.Name"));
					// Worked example: stored rank Ranks.2.Name, balance 1000, Ranks.3.Cost 600, so
					// 1000 >= 600 passes, the rank becomes Ranks.3.Name and 400 is left.
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.3.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}

			// Same step for rank 3 to 4: Ranks.4.Cost is checked and charged, and the Ranks.3
			// group is swapped for the Ranks.4 group.
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.3.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.4.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.4.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.4.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.4.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.3.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.4.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.4.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.5.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.5.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.5.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.5.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.4.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.5.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.5.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.6.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.6.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.6.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.6.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.5.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.6.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.6.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.7.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.7.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.7.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.7.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.6.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.7.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.7.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.8.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.8.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.8.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.8.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.7.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.8.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.8.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.9.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.9.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.9.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.9.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.8.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.9.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.9.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.10.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.10.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.10.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.10.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.9.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.10.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.10.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.11.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.11.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.11.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.11.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.10.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.11.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			// Last paid step: a player on rank 11 pays Ranks.12.Cost to reach the top rank.
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.11.Name"))){
				if(money >= Main.getPlugin().getConfig().getDouble("MileFen.Ranks.12.Cost")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankUp").replaceAll("&", "§").replaceAll("%rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.12.Name")));
					Configuration.contasconfig.set(p.getName() + ".Rank", Main.getPlugin().getConfig().getString("MileFen.Ranks.12.Name"));
					Configuration.saveContas();
					Configuration.reloadContas();
					PermissionsEx.getUser(p).addGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.12.Name"));
					PermissionsEx.getUser(p).removeGroup(Main.getPlugin().getConfig().getString("MileFen.Ranks.11.Name"));
					Main.economy.withdrawPlayer(p.getName(), Main.getPlugin().getConfig().getDouble("MileFen.Ranks.12.Cost"));
					return true;
				}else{
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorNoMoney").replaceAll("&", "§"));
					return false;
				}
			}
			
			// The top rank has no cost check and no change; the player only gets the MaxRank
			// message, and true is returned so no usage text follows.
			if(Configuration.contasconfig.get(p.getName() + ".Rank").equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.12.Name"))){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.MaxRank").replaceAll("&", "§"));
					return true;
			}
		}
		
		// Subcommands of /rank are matched on args[0] ignoring case; an unmatched word falls
		// through to the final return false.
		if(cmd.getName().equalsIgnoreCase("rank")) {
			
			// With no arguments a help listing is shown to the player, with blank lines before and
			// after it.
			if(args.length == 0){
				p.sendMessage("   ");
				p.sendMessage(prefixo + "§6/rank set (" + Main.getPlugin().getConfig().getString("MileFen.Language.Default.Player").replaceAll("&", "§") + ") (Rank) §7|" + Main.getPlugin().getConfig().getString("MileFen.Language.Default.CmdRankSet"));
				p.sendMessage(prefixo + "§6/rank ver (" + Main.getPlugin().getConfig().getString("MileFen.Language.Default.Player").replaceAll("&", "§") + ") §7|" + Main.getPlugin().getConfig().getString("MileFen.Language.Default.CmdRankSee"));
				p.sendMessage(prefixo + "§6/rank reload §7|" + Main.getPlugin().getConfig().getString("MileFen.Language.Default.CmdReload").replaceAll("&", "§"));
				p.sendMessage("   ");
				// False here makes Bukkit print the usage text after the help listing.
				return false;
			}
			
			// Reload and set both require TotalRank.admin.*; without it the player gets the
			// NoPermission text and true is returned, so no usage text is shown.
			if(args[0].equalsIgnoreCase("reload")){
				if(!p.hasPermission("TotalRank.admin.*")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.NoPermission").replaceAll("&", "§"));
					return true;
				}
				
				// Only the Contas data is re-read from disk, which picks up edits made to that
				// file while the server runs.
				Configuration.reloadContas();
				p.sendMessage(prefixo +  Main.getPlugin().getConfig().getString("MileFen.Language.Default.CompleteReload").replaceAll("&", "§"));
				return true;
			}
			
			if(args[0].equalsIgnoreCase("set")){
				if(!p.hasPermission("TotalRank.admin.*")){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.NoPermission").replaceAll("&", "§"));
					return true;
				}

				// Needs both a player name and a rank, as in /rank set Name Rank; with fewer than
				// three arguments the usage line is sent and nothing changes.
				if(args.length < 3){
					p.sendMessage("§cUse: §6/rank set (" + prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.Player").replaceAll("&", "§") + ") (Rank)");
					return false;

				}else{
					String Name = args[1];
					String rank = args[2];

					// The given rank must equal one of the twelve configured names exactly, case
					// included; any other word gets the InvalidRank text.
					if(rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.1.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.2.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.3.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.4.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.5.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.6.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.7.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.8.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.9.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.10.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.11.Name"))
							|| rank.equals(Main.getPlugin().getConfig().getString("MileFen.Ranks.12.Name"))){
						// Setting a rank needs no money and does not check the ladder order, so a
						// player can be moved to any rank, up or down.
						try{
							// The target is looked up by the typed name, and the group removed is
							// whatever rank is stored for that exact name key.
							PermissionsEx.getUser(Name).removeGroup((String) Configuration.contasconfig.get(Name + ".Rank"));
							PermissionsEx.getUser(Name).addGroup(rank);
							// The file is written only after both group calls, so if either
							// throws, the stored rank stays as it was while any group change
							// already made stays.
							Configuration.contasconfig.set(Name + ".Rank", rank);
							Configuration.saveContas();
							Configuration.reloadContas();
							// %player and %rank in the RankSet text are replaced by the typed name
							// and rank.
							p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankSet").replaceAll("&", "§").replaceAll("%player", Name).replaceAll("%rank", rank));
						}catch(Exception e){
							// Any exception from the group or file steps is reported to the sender
							// as UnknownError instead of propagating out of onCommand.
							p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.UnknownError").replaceAll("&", "§"));
						}
						// True is returned whether the set succeeded or hit the error above.
						return true;
					
					}else{
						// True here means only the InvalidRank text is shown, not the usage text.
						p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.InvalidRank").replaceAll("&", "§"));
						return true;
					}
				}
			}
			
			// /rank ver needs no permission, so any player can view another player's stored rank.
			if(args[0].equalsIgnoreCase("ver")){
				// With only "ver" given, the usage line is sent and false is returned.
				if(args.length == 1){
					p.sendMessage("§cUse: §6/rank ver (" + Main.getPlugin().getConfig().getString("MileFen.Language.Default.Player").replaceAll("&", "§") + ")");
					return false;
				}
				
				final String Name = args[1];
				// The key is built from the typed name, so it must match the stored name exactly;
				// a different case gives a missing key.
				final String rank = (String) Configuration.contasconfig.get(Name + ".Rank");
				
				// A null here means no rank is stored under that name, so the player gets the
				// ErrorUnknownPlayer text.
				if(rank == null){
					p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.ErrorUnknownPlayer").replaceAll("&", "§"));
					return false;
				}
				
				// %player and %rank are filled from the typed name and the stored rank.
				p.sendMessage(prefixo + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankSee").replaceAll("&", "§").replaceAll("%player", Name).replaceAll("%rank", rank));
				return true;
			}
		}
		// Reads all twelve names and costs straight from the config each time, so the list shows
		// config edits without a reload.
		if(cmd.getName().equalsIgnoreCase("ranks")) {
		
			final String Rank1 = Main.getPlugin().getConfig().getString("MileFen.Ranks.1.Name");
			final String Rank2 = Main.getPlugin().getConfig().getString("MileFen.Ranks.2.Name");
			final String Rank3 = Main.getPlugin().getConfig().getString("MileFen.Ranks.3.Name");
			final String Rank4 = Main.getPlugin().getConfig().getString("MileFen.Ranks.4.Name");
			final String Rank5 = Main.getPlugin().getConfig().getString("MileFen.Ranks.5.Name");
			final String Rank6 = Main.getPlugin().getConfig().getString("MileFen.Ranks.6.Name");
			final String Rank7 = Main.getPlugin().getConfig().getString("MileFen.Ranks.7.Name");
			final String Rank8 = Main.getPlugin().getConfig().getString("MileFen.Ranks.8.Name");
			final String Rank9 = Main.getPlugin().getConfig().getString("MileFen.Ranks.9.Name");
			final String Rank10 = Main.getPlugin().getConfig().getString("MileFen.Ranks.10.Name");
			final String Rank11 = Main.getPlugin().getConfig().getString("MileFen.Ranks.11.Name");
			final String Rank12 = Main.getPlugin().getConfig().getString("MileFen.Ranks.12.Name");
			
			// A heading line and a blank spacer come before the list.
			p.sendMessage(prefixo  + Main.getPlugin().getConfig().getString("MileFen.Language.Default.RankOrder").replaceAll("&", "§"));
			p.sendMessage("   ");
			// Costs are printed as doubles, so a configured 500 shows as 500.0; a missing Cost key
			// reads as 0 and shows 0.0. Rank 1's cost is listed though no /rankup step ever
			// charges it.
			p.sendMessage("§a> §6" + Rank1 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.1.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank2 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.2.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank3 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.3.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank4 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.4.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank5 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.5.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank6 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.6.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank7 + " - §a" + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.7.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank8 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.8.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank9 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.9.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank10 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.10.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank11 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.11.Cost") + " §aCoins");
			p.sendMessage("§a> §6" + Rank12 + " - §a"  + Main.getPlugin().getConfig().getDouble("MileFen.Ranks.12.Cost") + " §aCoins");
			// The list is always sent in full, rank 1 to rank 12, whatever the player's own rank
			// is.
			return true;
		}
		// Reached by any path without its own return: an unknown /rankup rank and an unmatched
		// subcommand. Bukkit then shows the usage text.
		return false;
	}
}
