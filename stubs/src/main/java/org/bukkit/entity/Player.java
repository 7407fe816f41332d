// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	/**
	 * Random for each join here; Bukkit keeps one per account.
	 */
	private final UUID uniqueId = UUID.randomUUID();

	public Player(String name) {
		super(name);
	}

	public UUID getUniqueId() {
		return uniqueId;
	}
}
