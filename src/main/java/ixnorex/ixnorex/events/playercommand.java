package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class playercommand implements Listener {

    IxnoRex plugin;

    public playercommand(IxnoRex plugin) {
        this.plugin = plugin;
    }

    // this event blocks the jailed players from executing commands (if the option is enalbed in the config).
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e){
        Player p = e.getPlayer();
        // With the option on, every command is blocked, with no exceptions, for as long as the
        // name is in the jailed set.
        if(plugin.getConfig().getBoolean("block-jailed-command")) {
            if (plugin.jailedppl.contains(p.getName())) {
                e.setCancelled(true);
                p.sendMessage(plugin.prefix + ChatColor.RED + "you can't exectue commands while jailed!");

            }
        }
    }
}
