package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitTask;

/**
 * Restarts the timer display and a release teleport for a player who rejoins during a sentence.
 */
public class joinvent implements Listener {
    IxnoRex plugin;

    public joinvent(IxnoRex plugin) {
        this.plugin = plugin;
    }

    // function to handle join event, when the player is supposed to be already in jail.
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        if(plugin.jailedppl.contains(p.getName())){
            if (plugin.getConfig().getBoolean("make-jailed-invulnerable")) {
                p.setInvulnerable(true);
            }
            // The countdown kept running while the player was offline, so this only shows the
            // value again.
            BukkitTask timertask = plugin.getServer().getScheduler().runTaskTimer(plugin, () ->
            {
                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.YELLOW + "remaining jail time: " + ChatColor.RED + plugin.remainingTime.get(p.getName())));
            }, 0, 20);
            plugin.rejoinTimerTask.put(p.getName(), timertask);

            // we save the task as soon as the task is created.
            // if the task is no longer needed we wont take into consideration that the task isn't running anymore.

            // task that releases the player once the remaining time runs out
            BukkitTask rejoinReleaseTask = plugin.getServer().getScheduler().runTaskLater(plugin, () ->
            {
                // Only teleports. The jailed set and the timers are cleared by the release task
                // scheduled when the player was jailed.
                if (p.isOnline()) {
                    p.teleport(plugin.releaseLoc.get(p.getName()));
                    p.setInvulnerable(false);
                }
            }, plugin.remainingTime.get(p.getName()) * 20);
            // The delay above is the remaining seconds times 20 ticks, so 45 seconds gives 900.
            // remainingTime must hold an entry for every jailed name, or the unboxing fails.
            plugin.rejoinReleaseTask.put(p.getName(), rejoinReleaseTask);
        }
    }
}
