package me.Elrira.click;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Events implements Listener {

	private Main plugin;

	public Events(Main plugin) {
		this.plugin = plugin;
	}

	// Counts each left click in clickCount, which Main's pass reads and sets back to 0.
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
			plugin.clickCount.merge(e.getPlayer().getUniqueId(), 1, Integer::sum);
		}
	}
}
