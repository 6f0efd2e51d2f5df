/*
 * Lists the commands the sender may use, printing one block of lines for each permission held:
 * jailstick.use, jailstick.admin and jailstick.dutyothers. commandgroup counts the blocks shown;
 * when it stays 0, the player gets a single message saying no commands are available. Non-player
 * senders get nothing.
 */
package ixnorex.ixnorex.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class jhelp implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            int commandgroup = 0;
            // The groups are independent checks, so a player with several permissions sees each
            // matching block in this order.
            if (p.hasPermission("jailstick.use")) {
                p.sendMessage(ChatColor.BLUE + " to switch to duty mode or exit duty mode " + ChatColor.AQUA + " /duty");
                p.sendMessage(ChatColor.BLUE + " to teleport to the jail " + ChatColor.AQUA + " /jailtp ");
                p.sendMessage(ChatColor.BLUE + " to release a jailed player " + ChatColor.AQUA + " /release <player>");
                commandgroup = commandgroup + 1;
            }
            if (p.hasPermission("jailstick.admin")) {
                p.sendMessage(ChatColor.BLUE + " to debug a player " + ChatColor.AQUA + " /jdebug <player>");
                p.sendMessage(ChatColor.BLUE + " to set the jail location " + ChatColor.AQUA + " /setjail");
                p.sendMessage(ChatColor.BLUE + " to set the duty kit" + ChatColor.AQUA + " /setduty");
                commandgroup = commandgroup + 1;
            }
            if (p.hasPermission("jailstick.dutyothers")) {
                p.sendMessage(ChatColor.BLUE + " to force someone else to switch or exit duty mode " + ChatColor.AQUA + " /duty <player>");
                commandgroup = commandgroup + 1;
            }
            // Zero here means none of the three permission checks passed.
            if (commandgroup == 0) {
                p.sendMessage(ChatColor.RED + "you don't have access to any of IxnoRex's commands, sad");
            }
            commandgroup = 0;
        }
        return true;
    }
}
