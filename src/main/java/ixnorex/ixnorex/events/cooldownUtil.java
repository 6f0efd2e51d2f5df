/*
 * Starts a stick cooldown when an on-duty player left-clicks air or a block with a stick in the
 * main hand. The name goes into the plugin's shared cooldown set, and a delayed task removes it
 * and tells the player in the action bar. The jail-stick hit handler reads the same set and
 * refuses to jail while the name is in it.
 */
package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class cooldownUtil implements Listener {

    IxnoRex plugin;
    public cooldownUtil(IxnoRex plugin) {
        this.plugin = plugin;
    }
    @EventHandler
    public void onPlayerHit(PlayerInteractEvent e){
        if (plugin.dutypeople.contains(e.getPlayer().getName())){
            Player cop = e.getPlayer();
            // A configured time of zero or less turns this cooldown off.
            if (plugin.getConfig().getInt("stick-cooldown-time") > 0){
                    if (cop.getInventory().getItemInMainHand().getType() == Material.STICK) {
                        if(e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK){
                            // Only the first click starts a timer, so later clicks during the
                            // cooldown neither extend it nor schedule another removal.
                            if (!plugin.cooldownppl.contains(cop.getName())) {
                                plugin.cooldownppl.add(cop.getName());
                                // The delay is in server ticks, so the configured seconds are
                                // multiplied by 20; a setting of 3 gives 60 ticks.
                                plugin.getServer().getScheduler().runTaskLater(plugin, () ->
                                {
                                    plugin.cooldownppl.remove(cop.getName());
                                    cop.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.GREEN + "you're no longer in cooldown"));
                                }, plugin.getConfig().getLong("stick-cooldown-time") * 20);
                            }
                        }
                    }
            }
        }
    }
}
