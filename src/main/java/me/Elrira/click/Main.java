/*
 * Counts clicks per player and checks them against the CPSLimit config value once a second, on a
 * repeating task started in onEnable. This class reads and resets clickCount but never increments
 * it; the Events listener registered in onEnable is given this plugin. A player over the limit who
 * is not op and lacks the bypass permission gets a line in cheaters.yml through the LogManager
 * and, if RunCommand is set, a console command with %PLAYER% and %CLICKS% filled in. The /clicker
 * reload command replaces config, which the next pass then reads. onDisable closes the log writer.
 */
package me.Elrira.click;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {

	public FileConfiguration config;
	public File playerdata;
	public FileConfiguration playercfg;

	/**
	 * The path is fixed when the plugin object is constructed; the file itself is only created by
	 * the first log call.
	 */
	private LogManager logManager = new LogManager(new File(this.getDataFolder(), "cheaters.yml"));

	/**
	 * Keyed by player UUID; players with no entry in clickCount are skipped by the pass.
	 */
	public HashMap<UUID, Double> clickRate = new HashMap<UUID, Double>();
	public HashMap<UUID, Integer> clickCount = new HashMap<UUID, Integer>();
	private static SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	ConsoleCommandSender console = Bukkit.getConsoleSender();

	public static List<String> login = new LinkedList<String>();
	File cfile;

	public void savePlayerData() {
		try {
			this.playercfg.save(this.playerdata);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The current time and one space are prepended to msg.
	 */
	public static void log(Level level, String msg) {
		Bukkit.getLogger().log(level, df.format(new Date()) + " " + msg);
	}

	public LogManager getLogManager() {
		return logManager;
	}

	public void onEnable() {
		cfile = new File(getDataFolder(), "config.yml");

		this.playerdata = new File(this.getDataFolder(), "YouCannotFuckThisUp.yml");
		this.playercfg = YamlConfiguration.loadConfiguration(this.playerdata);
		this.config = this.getConfig();

		Bukkit.getServer().getPluginManager().registerEvents(new Events(this), this);
		// config must already be assigned here, since every pass of the task reads it.
		getRate();
		this.saveDefaultConfig();
		this.savePlayerData();

		Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "-----------------------------------");
		Bukkit.getConsoleSender()
				.sendMessage(ChatColor.RED + "[AntiAutoClicker]" + ChatColor.GREEN + " Online");
		Bukkit.getConsoleSender().sendMessage(
				ChatColor.RED + "[AntiAutoClicker]" + ChatColor.GREEN + " Autoclicker detection activated!");
		Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "-----------------------------------");
		// Removes the player data file written by savePlayerData just above, so it does not remain
		// in the data folder after startup.
		File file = new File(this.getDataFolder(), "YouCannotFuckThisUp.yml");
		file.delete();
	}

	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "-----------------------------------");
		Bukkit.getConsoleSender()
				.sendMessage(ChatColor.RED + "[AntiAutoClicker]" + ChatColor.GREEN + " Offline");
		// If nothing was logged this session the writer was never opened, and closeStream only
		// logs a warning.
		getLogManager().closeStream();
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[AntiAutoClicker]" + ChatColor.GREEN
				+ " Autoclicker detection disabled!");
		Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "-----------------------------------");

	}


	public void getRate() {
		BukkitScheduler scheduler = Bukkit.getScheduler();
		// A delay of 0 and a period of 20 ticks give one pass per second at the normal tick rate.
		scheduler.scheduleSyncRepeatingTask(Main.this, new Runnable() {

			LinkedList<Double> counts = new LinkedList<Double>();
			double sum = 0;
			double total = 0;


			@Override
			public void run() {

				for (Player p : Bukkit.getOnlinePlayers()) {
					if (!clickCount.containsKey(p.getUniqueId())) {
						continue;
					}

					// The int count is widened to double, so 15 clicks appear as "15.0" in the log
					// line and in %CLICKS%.
					double count =  clickCount.get(p.getUniqueId());

					// The comparison is strict: with CPSLimit 12, a count of 12 passes and 13 is
					// flagged.
					if(count > config.getInt("CPSLimit") && !p.isOp() && !p.hasPermission("antiautoclicker.bypass")) {

						// Produces a line such as "[time] <name>  13.0" in cheaters.yml.
						getLogManager().log("[" + df.format(new Date()) + "] <" + p.getName() + ">  " + count);

						// Compared as text and case-sensitive, so only the exact value true
						// enables the command.
						if(config.getString("RunCommand").equals("true")) {
							// Placeholders are replaced before & colour codes are translated, and
							// the command runs as the console.
							getServer().dispatchCommand(getServer().getConsoleSender(),
									ChatColor.translateAlternateColorCodes('&', config.getString("Command")
											.replace("%PLAYER%", p.getName())
											.replace("%CLICKS%", String.valueOf(count))));
						}
					}
					
					//Average
					if(count > 0) {

					counts.add(count);
					Iterator<Double> iterator = counts.iterator();
					while (iterator.hasNext()){
						double x = iterator.next();
						x = count;
						total = sum + x;

					}
						
					}
					total = 0;

					try {
					counts.remove();
					} catch (Exception e) {
						
					}	
					// Resetting to 0 makes each pass see only the last second's clicks; the key
					// remains, so the player is checked on every later pass.
					clickCount.put(p.getUniqueId(), 0);
				}
			}
		}
				, 0, 20);


	}


	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (commandLabel.equalsIgnoreCase("clicker")) {
			if (sender.hasPermission("antiautoclicker.admin")) {
				sender.isOp();
			}
			// Reload needs exactly one argument, and the sender must both hold
			// antiautoclicker.admin and be op; any other input gets no reply.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.RED + "Use: /clicker " + ChatColor.GOLD + "<" + ChatColor.WHITE + "Reload" + ChatColor.GOLD + ">");

			} else if (args.length == 1 && (args[0].equalsIgnoreCase("reload")) && sender.hasPermission("antiautoclicker.admin") && sender.isOp()) {
				// Rereads config.yml into config, which the pass reads.
				this.config = YamlConfiguration.loadConfiguration(cfile);
				sender.sendMessage(ChatColor.RED + "[AntiAutoClicker]"+ ChatColor.WHITE + " Config Reloaded!");
				sender.sendMessage(ChatColor.RED+ "*"+ ChatColor.WHITE + " Use this command on your own risk!");

			}
		}	         

		// Returning true in every case means Bukkit never shows the command's usage text.
		return true;
	}
}
