// Stand-in for a Minecraft server: loads plug-ins, runs 20 ticks a second and reads console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final BukkitScheduler scheduler = new BukkitScheduler();
	final Map<String, Player> players = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final File pluginsFolder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> server.tick(1), 0, 50, TimeUnit.MILLISECONDS);
		Scanner in = new Scanner(System.in);
		String line = "";
		while (!line.equals("stop")) {
			line = in.hasNextLine() ? in.nextLine().trim() : "stop";
			try {
				server.line(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.exit(0);
	}

	/** Reads plugin.yml from the loader, creates its main class and enables it. */
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = JavaPlugin.create(loader.loadClass((String) description.get("main")),
				new File(pluginsFolder, (String) description.get("name")));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public synchronized void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** join NAME [op] [PERMISSION...], click NAME N, as NAME COMMAND..., stop, or a console command. */
	public synchronized void line(String line) throws Exception {
		String[] words = line.split(" +");
		if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1]));
			players.get(words[1]).permissions.addAll(Arrays.asList(words).subList(2, words.length));
		} else if (words[0].equals("click")) {
			for (int i = 0; i < Integer.parseInt(words[2]); i++) {
				for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
					handler.getKey().invoke(handler.getValue(), new PlayerInteractEvent(players.get(words[1]), Action.LEFT_CLICK_AIR));
				}
			}
		} else if (words[0].equals("as")) {
			dispatchCommand(players.get(words[1]), line.split(" +", 3)[2]);
		} else if (words[0].equals("stop")) {
			for (JavaPlugin plugin : plugins) {
				plugin.onDisable();
			}
		} else {
			dispatchCommand(console, line);
		}
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** A plug-in's command goes to its onCommand; any other is printed, as there are no built-in ones. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Matches the exact first word only; Bukkit's command map also matches aliases and ignores
		// case.
		JavaPlugin plugin = commands.get(words[0]);
		if (plugin == null) {
			System.out.println(sender.getName() + " dispatched: " + commandLine);
			return false;
		}
		return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
