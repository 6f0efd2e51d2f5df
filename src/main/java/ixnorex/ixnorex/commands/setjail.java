/*
 * Records the sender's position as the jail for holders of jailstick.admin. The block coordinates
 * and world name go into the jail file, JailLocationset becomes 1, and the file is saved; jailtp
 * later builds its teleport target from these same keys.
 */
package ixnorex.ixnorex.commands;

import ixnorex.ixnorex.IxnoRex;
import ixnorex.ixnorex.files.jailfile;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setjail implements CommandExecutor {
    IxnoRex plugin;
    public setjail(IxnoRex plugin){
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(sender instanceof Player){
            Player p = (Player) sender;
            if(p.hasPermission("jailstick.admin")){
                // getBlockX and its siblings floor the exact position, so x = 10.7 stores 10 and x
                // = -0.5 stores -1.
                jailfile.get().set("JailX",p.getLocation().getBlockX());
                jailfile.get().set("JailY",p.getLocation().getBlockY());
                jailfile.get().set("JailZ",p.getLocation().getBlockZ());
                jailfile.get().set("world",p.getWorld().getName());
                jailfile.get().set("JailLocationset",1);
                p.sendMessage(ChatColor.GREEN+"jail location updated!");
                jailfile.save();
            }else{
                p.sendMessage(ChatColor.RED+"not enough permissions!");
            }
        }else{
            System.out.println(ChatColor.RED+"you can't execute this from console!");
        }
        return true;
    }
}
