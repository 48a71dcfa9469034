/*
 * Runs the plug-in end to end: each test builds a ConsoleServer over a fresh temporary folder,
 * types console lines through run, and checks the printed text or the YAML files the plug-in keeps
 * under plugins/MileFen. start must come before run, because run sends lines to the server that
 * start creates. All server output goes into one buffer, which run clears first, so each result
 * holds only the text printed by that call's lines.
 */
package MileFen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ConsoleServer;

/**
 * Each test starts the stand-in server in a new folder, which enables MileFen.Main from plugin.yml,
 * and types console lines. The PermissionsEx stand-in keeps its users for the whole run, so each
 * test has players of its own.
 */
public class MileFenTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private ConsoleServer server;

	private void start(boolean withEconomy) throws Exception {
		// Autoflush is on, so each line the server prints is already in the buffer when run
		// decodes it.
		server = new ConsoleServer(folder.getRoot(), new PrintStream(output, true, "UTF-8"), withEconomy);
		server.start();
	}

	/** Types the lines at the console and gives what they printed. */
	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	private File file(String name) {
		// The server gives the plug-in the data folder plugins/ plus its plugin.yml name, so this
		// path must match that name; file("") is the folder itself.
		return new File(folder.getRoot(), "plugins/MileFen/" + name);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void startWritesTheDefaultsAndKeepsEditedValues() throws Exception {
		file("").mkdirs();
		// Only rank 2's cost is set before start. The checks below expect the saved config.yml to
		// keep Cost 500 under rank 2 (Iniciante), with the remaining defaults written around it,
		// such as the rank names, the last rank's 5.0E7 and the messages.
		Files.write(file("config.yml").toPath(), "MileFen:\n  Ranks:\n    2:\n      Cost: 500\n".getBytes(StandardCharsets.UTF_8));
		start(true);
		String config = read("config.yml");
		assertTrue(config.contains("Name: Novato") && config.contains("Name: Final\n      Cost: 5.0E7"));
		assertTrue(config.contains("Name: Iniciante\n      Cost: 500\n"));
		assertTrue(config.contains("RankUp: '&7You are now in the Rank &6%rank&7.'") && config.contains("Prefix:"));
		assertTrue(file("contas.yml").exists());
	}

	@Test
	public void withoutEconomyThePluginDisablesItself() throws Exception {
		start(false);
		// With no Economy registered, the plug-in ends up disabled. The server refuses /ranks with
		// its disabled message, and ana's join leaves no entry in contas.yml.
		assertTrue(run("join ana", "ana /ranks").contains("[ana] Cannot execute command 'ranks' in plugin MileFen - plugin is disabled."));
		assertFalse(read("contas.yml").contains("ana"));
	}

	@Test
	public void firstJoinGivesTheFirstRankAndLaterJoinsKeepTheRank() throws Exception {
		start(true);
		run("join bia");
		assertTrue(read("contas.yml").contains("bia:\n  Rank: Novato"));
		// bia is already in players.txt by this second join, so it counts as a later join and her
		// rank stays Mago instead of going back to Novato.
		run("op bia", "bia /rank set bia Mago", "join bia");
		assertTrue(read("contas.yml").contains("bia:\n  Rank: Mago"));
	}

	@Test
	public void rankupPaysTheCostAndMovesRankAndGroups() throws Exception {
		start(true);
		// Worked trace: a balance of exactly 25000 pays Iniciante's cost and leaves 0.0. The next
		// rankup from 80000 pays Aprendiz's 75000 and leaves 5000.0, and each time the old group
		// is replaced rather than added to.
		assertTrue(run("join caio", "money caio 25000", "caio /rankup").contains("[caio] §aRank§6 > §r§7You are now in the Rank §6Iniciante§7."));
		assertTrue(run("money caio", "groups caio").contains("caio has 0.0\ncaio is in [Iniciante]"));
		run("money caio 80000", "caio /rankup");
		assertTrue(run("money caio", "groups caio").contains("caio has 5000.0\ncaio is in [Aprendiz]"));
		assertTrue(read("contas.yml").contains("caio:\n  Rank: Aprendiz"));
	}

	@Test
	public void rankupWithTooLittleMoneyOrOnTheLastRankChangesNothing() throws Exception {
		start(true);
		// 24999 is one short of Iniciante's 25000. The "[davi] /rankup" line after the message is
		// the usage text the server prints when the executor returns false.
		assertTrue(run("join davi", "money davi 24999", "davi /rankup").contains("[davi] §aRank§6 > §r§cOps, you don't have enough money!\n[davi] /rankup"));
		assertTrue(run("money davi", "groups davi").contains("davi has 24999.0\ndavi is in [default]"));
		assertTrue(read("contas.yml").contains("davi:\n  Rank: Novato"));
		run("op davi", "davi /rank set davi Final");
		assertTrue(run("davi /rankup").contains("You are already in the best Rank!"));
		assertTrue(run("money davi").contains("davi has 24999.0"));
		// Listing eva before her first join makes that join count as a later one, not the
		// first-join case that sets a rank. /rankup must then print nothing after its usage line.
		Files.write(new File(folder.getRoot(), "players.txt").toPath(), "eva\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(run("join eva", "eva /rankup").endsWith("[eva] /rankup\n"));
	}

	@Test
	public void rankWithNoArgumentShowsTheHelp() throws Exception {
		start(true);
		String help = run("join edu", "edu /rank");
		assertTrue(help.contains("§6/rank set (Player) (Rank) §7|Set a player's Rank"));
		assertTrue(help.contains("§6/rank ver (Player) §7|See a player's Rank"));
		assertTrue(help.contains("§6/rank reload §7|Reload the Configuration, not the Language!"));
	}

	@Test
	public void rankSetByAnOperatorSetsFileAndGroups() throws Exception {
		start(true);
		assertTrue(run("join fabi", "join gil", "op fabi", "fabi /rank set gil Mago").contains("You set §6 gil§7's Rank as §6Mago§7."));
		assertTrue(read("contas.yml").contains("gil:\n  Rank: Mago"));
		assertTrue(run("groups gil").contains("Mago]"));
		assertTrue(run("fabi /rank set gil Rei").contains("Invalid Rank!"));
		assertTrue(run("fabi /rank set gil").contains("§cUse: §6/rank set ("));
		assertTrue(run("gil /rank set fabi Final").contains("You don't have permission to do this!"));
		assertTrue(run("/rank set gil Final").contains("Only players can use this command."));
		// The refused calls above (unknown rank, missing argument, a non-operator, the console)
		// must leave both entries as they were.
		assertTrue(read("contas.yml").contains("gil:\n  Rank: Mago") && read("contas.yml").contains("fabi:\n  Rank: Novato"));
	}

	@Test
	public void rankVerShowsAKnownPlayersRank() throws Exception {
		start(true);
		assertTrue(run("join hugo", "hugo /rank ver hugo").contains("The rank of §6hugo §7is §6Novato§7."));
		assertTrue(run("hugo /rank ver ivo").contains("This player has never been here before!"));
		assertTrue(run("hugo /rank ver").contains("§cUse: §6/rank ver (Player)"));
	}

	@Test
	public void rankReloadRereadsContas() throws Exception {
		start(true);
		run("join joao", "join lia", "op joao");
		// contas.yml is rewritten behind the running plug-in, so /rank ver showing Deus shows that
		// reload reread the file.
		Files.write(file("contas.yml").toPath(), "joao:\n  Rank: Deus\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(run("lia /rank reload").contains("You don't have permission to do this!"));
		assertTrue(run("joao /rank reload").contains("Reload Complete"));
		assertTrue(run("joao /rank ver joao").contains("is §6Deus§7."));
	}

	@Test
	public void ranksListsTheLadderInOrderWithCosts() throws Exception {
		start(true);
		StringBuilder ladder = new StringBuilder();
		for (String rank : new String[] {"Novato 0.0", "Iniciante 25000.0", "Aprendiz 75000.0", "Feiticeiro 150000.0",
				"Mago 250000.0", "Mestre 500000.0", "Lorde 750000.0", "Heroi 1000000.0", "Semi-Deus 2500000.0",
				"Deus 5000000.0", "Lendario 1.0E7", "Final 5.0E7"}) {
			// Each pair becomes one expected line; for example, "Novato 0.0" gives "[max] §a>
			// §6Novato - §a0.0 §aCoins". contains then needs all twelve lines back to back, in
			// this order.
			ladder.append("[max] §a> §6").append(rank.replace(" ", " - §a")).append(" §aCoins\n");
		}
		assertTrue(run("join max", "max /ranks").contains(ladder));
	}
}
