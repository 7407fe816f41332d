// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	/**
	 * Each new Server replaces it here, whereas Bukkit's setServer refuses a second server.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static Player[] getOnlinePlayers() {
		return server.players.values().toArray(new Player[0]);
	}
}
