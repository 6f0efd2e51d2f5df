package ixnorex.ixnorex.commands;

import ixnorex.ixnorex.IxnoRex;
import ixnorex.ixnorex.files.jailfile;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /jailtp: players with jailstick.tp are teleported to the jail position stored by
 * /setjail.
 */
public class jailtp implements CommandExecutor {
    IxnoRex plugin;

    public jailtp(IxnoRex plugin) {
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(sender instanceof Player){
            Player p = (Player) sender;
            if(p.hasPermission("jailstick.tp")){
                //we get all the coords
                int x = jailfile.get().getInt("JailX");
                int y = jailfile.get().getInt("JailY");
                int z = jailfile.get().getInt("JailZ");
                /*
                  Initializing a new Location with x,y,z
                  being the jail coords and world being the world where the jail location is set.
                */
                Location jailLocation = new Location(plugin.getServer().getWorld(jailfile.get().getString("world")),x,y,z);
                // Before /setjail the file still holds the defaults: 0,0,0 in a world named "not
                // set", which matches no world. The stored values are block coordinates used as they
                // are.
                if (jailLocation.getWorld() == null) {
                    p.sendMessage(ChatColor.RED+"the jail location or the world hasn't been set! /setjail to set a jail");
                    return true;
                }
                p.teleport(jailLocation);
                p.sendMessage(ChatColor.GREEN+"you have been teleported to the jail");
            }else {
                p.sendMessage(ChatColor.RED+"not enough permissions");
            }
        }
        // Console senders get no reply at all.
        return true;
    }
}
