// Stand-in for a Minecraft server, which is not rebuilt here: it loads the plug-in named by the
// plugin.yml on the class path from the server folder (the working directory), and reads console
// lines that make players join and type commands, make operators, and set money.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ConsoleServer implements Server, PluginManager, ServicesManager, ConsoleCommandSender {

	private final File folder;
	private final PrintStream out;
	private final MemoryEconomy economy;
	private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<>();
	private final Map<String, Player> online = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private JavaPlugin plugin;

	/** Without economy, no plug-in provides Vault's Economy service. */
	public ConsoleServer(File folder, PrintStream out, boolean withEconomy) {
		this.folder = folder;
		this.out = out;
		this.economy = withEconomy ? new MemoryEconomy() : null;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."), System.out, !Arrays.asList(args).contains("no-economy"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		do {
			line = in.readLine();
		} while (server.console(line == null ? "stop" : line));
	}

	/** Creates the main class of the plugin.yml on the class path and enables it. */
	public void start() throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		out.println("Enabling " + description.getName());
		plugin.setEnabled(true);
	}

	/** Runs one console line, and answers false once the server stops. */
	public boolean console(String line) throws IOException {
		String[] words = line.trim().split("\\s+");
		String name = words.length > 1 ? words[1] : "";
		if (words[0].equals("stop")) {
			disablePlugin(plugin);
			return false;
		} else if (words[0].equals("join") && words.length == 2) {
			join(name);
		} else if (words[0].equals("op") && words.length == 2) {
			// Operators are held only in this set and are never saved, unlike a real server's
			// operator list.
			ops.add(name);
			out.println("Made " + name + " a server operator");
		} else if (words[0].equals("money") && words.length > 1 && economy != null) {
			if (words.length > 2) {
				economy.setBalance(name, Double.parseDouble(words[2]));
			}
			out.println(name + " has " + economy.getBalance(name));
		} else if (words[0].equals("groups") && words.length == 2) {
			out.println(name + " is in " + PermissionsEx.getUser(name).getGroupNames());
		} else if (name.startsWith("/") && online.containsKey(words[0])) {
			command(online.get(words[0]), name.substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].startsWith("/")) {
			command(this, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		} else if (!line.trim().isEmpty()) {
			out.println("Unknown line. Lines: join NAME, NAME /COMMAND ARGS..., /COMMAND ARGS... (run by the console), op NAME, money NAME [AMOUNT] (not with no-economy), groups NAME, stop");
		}
		return true;
	}

	private void join(String name) throws IOException {
		// hasPlayedBefore comes from the names in players.txt in the server folder, appended on a
		// first join, where a real server checks the player's saved data.
		File known = new File(folder, "players.txt");
		boolean playedBefore = known.exists() && Files.readAllLines(known.toPath()).contains(name);
		if (!playedBefore) {
			Files.write(known.toPath(), Collections.singletonList(name), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		Player player = new Player() {
			public String getName() {
				return name;
			}

			public void sendMessage(String message) {
				out.println("[" + name + "] " + message);
			}

			/** No node is declared by a plug-in here, so only operators have them. */
			public boolean hasPermission(String node) {
				return ops.contains(name);
			}

			public boolean hasPlayedBefore() {
				return playedBefore;
			}
		};
		online.put(name, player);
		out.println(name + " joined the game");
		PlayerJoinEvent event = new PlayerJoinEvent(player);
		for (SimpleEntry<Listener, Method> handler : handlers) {
			// Handlers stay listed after the plug-in is disabled, and only this check keeps them
			// from running, where Bukkit unregisters a disabled plug-in's listeners.
			if (plugin.isEnabled() && handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace(out);
				}
			}
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		PluginCommand command = plugin.getCommand(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.isEnabled()) {
			sender.sendMessage("Cannot execute command '" + label + "' in plugin " + plugin.getDescription().getName() + " - plugin is disabled.");
		} else {
			try {
				// No permission from plugin.yml is tested here, unlike Bukkit. A command whose
				// executor was never set has null here, where Bukkit's PluginCommand starts with
				// the owning plug-in as its executor.
				if (!command.getExecutor().onCommand(sender, command, label, args)) {
					for (String usage : command.getUsage().replace("<command>", label).split("\n")) {
						sender.sendMessage(usage);
					}
				}
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only methods declared on the listener's own class are found; Bukkit also takes inherited
		// public ones.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				method.setAccessible(true);
				handlers.add(new SimpleEntry<>(listener, method));
			}
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			out.println("Disabling " + ((JavaPlugin) plugin).getDescription().getName());
			((JavaPlugin) plugin).setEnabled(false);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service == Economy.class && economy != null ? new RegisteredServiceProvider<>((T) economy) : null;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}
}
