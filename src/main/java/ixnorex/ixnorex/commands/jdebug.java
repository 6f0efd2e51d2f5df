/*
 * Lets a player holding jailstick.admin clear the invulnerability of an online player found by
 * exact name. It replies in green on success and in red for a wrong argument count, an unknown
 * name or a missing permission. The console only gets a line printed to standard output.
 */
package ixnorex.ixnorex.commands;

import ixnorex.ixnorex.IxnoRex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /jdebug <player>: a player left invulnerable outside the jail is made vulnerable again,
 * so that the jail stick can jail them.
 */
public class jdebug implements CommandExecutor {
    IxnoRex plugin;
    public jdebug(IxnoRex plugin){
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(sender instanceof Player){
            Player p = (Player) sender;
            if(p.hasPermission("jailstick.admin")){
                if(args.length == 1){
                    Player target = Bukkit.getPlayerExact(args[0]);
                    // getPlayerExact returns null when no online player has exactly this name, and
                    // instanceof is false for null, so this also covers unknown or offline names.
                    if(target instanceof Player){
                        target.setInvulnerable(false);
                        p.sendMessage(ChatColor.GREEN+target.getName()+" has been debugged!");
                    }else{
                        p.sendMessage(ChatColor.RED+"this player does not exist");
                    }
                }else{
                    p.sendMessage(ChatColor.RED+"usage: /jdebug [Player Name]");
                }
            }else {
                p.sendMessage(ChatColor.RED+"not enough permissions!");
            }
        }else{
            System.out.println(ChatColor.RED+"you can't execute this from console!");
        }
        // Every path returns true, so Bukkit never adds the command's own usage text; each error
        // sends its own reply.
        return true;
    }
}
