/*
 * Handles /release <player>: a holder of jailstick.use frees an online player found in the
 * plugin's jailedppl list. The target is removed from the list, made vulnerable again, announced
 * to the server and teleported to the location stored for them in releaseLoc. The timers stored
 * under their name in the four task maps and in releaseTaskId are then cancelled.
 */
package ixnorex.ixnorex.commands;

import ixnorex.ixnorex.IxnoRex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class release implements CommandExecutor {
    IxnoRex plugin;
    public release(IxnoRex plugin){
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(sender instanceof Player){
            Player p = (Player) sender;
            if(p.hasPermission("jailstick.use")){
                // Exactly one argument is accepted; any other count shows the usage line.
                if(args.length == 1){
                    // Only online players can be found here: getPlayerExact returns null for
                    // anyone offline, and instanceof then fails.
                    Player target = Bukkit.getPlayerExact(args[0]);
                    if(target instanceof Player){
                        // Being online is not enough: the name must be in jailedppl, so a second
                        // release of the same player only gets an error.
                        if (plugin.jailedppl.contains(target.getName())) {
                            plugin.jailedppl.remove(target.getName());
                            // Invulnerability is turned off here, matching what onDisable does for
                            // jailed players.
                            target.setInvulnerable(false);
                            plugin.getServer().broadcastMessage(plugin.prefix+ChatColor.BLUE+target.getName()+ChatColor.GREEN+" has been released!");
                            // Each task map is checked before cancelling, because a missing or
                            // null entry means nothing was scheduled under that name. The
                            // rejoin release task is cancelled before the teleport.
                            if (plugin.rejoinReleaseTask.get(target.getName()) == null) {
                            } else {
                                plugin.rejoinReleaseTask.get(target.getName()).cancel();
                            }
                            target.teleport(plugin.releaseLoc.get(target.getName()));
                            // The display and countdown entries are removed after cancelling,
                            // while the rejoin timer entry below is cancelled but left in its map.
                            if (plugin.timerDisplayTask.get(target.getName()) == null) {
                            } else {
                                plugin.timerDisplayTask.get(target.getName()).cancel();
                                plugin.timerDisplayTask.put(target.getName(), null);
                                plugin.timerDisplayTask.remove(target.getName());
                            }
                            if (plugin.countdownTask.get(target.getName()) == null){
                            }else{
                                plugin.countdownTask.get(target.getName()).cancel();
                                plugin.countdownTask.put(target.getName(),null);
                                plugin.countdownTask.remove(target.getName());
                            }
                            if (plugin.rejoinTimerTask.get(target.getName()) == null) {
                            } else {
                                plugin.rejoinTimerTask.get(target.getName()).cancel();
                            }
                            // releaseTaskId holds a raw task id rather than a BukkitTask, so it
                            // is cancelled through the scheduler.
                            plugin.getServer().getScheduler().cancelTask(plugin.releaseTaskId.get(target.getName()));
                        }else{
                            p.sendMessage(ChatColor.RED+"this player isn't jailed!");
                        }
                    }else{
                        p.sendMessage(ChatColor.RED+"this player does not exist");
                    }
                }else{
                    p.sendMessage(ChatColor.RED+"usage: /release [Player Name]");
                }
            }else {
                p.sendMessage(ChatColor.RED+"not enough permissions!");
            }
        }else{
            System.out.println(ChatColor.RED+"you can't execute this from console!");
        }
        return true;
    }
}
