/*
 * On a kick, an on-duty player's duty is undone: their saved inventory and armor come back from
 * the plugin's per-name maps, they leave the duty set, and their duty alert task is cancelled. A
 * jailed player loses invulnerability and has their display and rejoin tasks cancelled. They stay
 * in the jailed set and the countdown keeps running, so the join listener can resume the sentence
 * when they return.
 */
package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;

public class kick  implements Listener {
    IxnoRex plugin;

    public kick(IxnoRex plugin) {
        this.plugin = plugin;
    }


    // when a cop gets kicked from the server while in duty.
    @EventHandler
    public void onKick(PlayerKickEvent e){
        Player p = e.getPlayer();

        // cancelling all the tasks and taking off the duty.
        if(plugin.dutypeople.contains(p.getName())) {
            // Clearing first keeps duty armor from being worn if the saved armor is missing.
            p.getInventory().clear();
            p.getInventory().setArmorContents(null);
            p.getInventory().setContents(plugin.invcontents.get(p.getName()));
            p.getInventory().setArmorContents(plugin.armor.get(p.getName()));
            plugin.dutypeople.remove(p.getName());
            plugin.dutyAlertLinker.get(p.getName()).cancel();
        }


        if(plugin.jailedppl.contains(p.getName())){
            p.setInvulnerable(false);
            if(plugin.timerDisplayTask.get(p.getName()) != null) {
                plugin.timerDisplayTask.get(p.getName()).cancel();
                // The display entry is removed so the release task's null check skips this already
                // cancelled task.
                plugin.timerDisplayTask.put(p.getName(), null);
                plugin.timerDisplayTask.remove(p.getName());
            }

            if(plugin.rejoinTimerTask.get(p.getName()) != null) {

                plugin.rejoinTimerTask.get(p.getName()).cancel();
                plugin.rejoinTimerTask.put(p.getName(), null);
                plugin.rejoinTimerTask.remove(p.getName());
            }

            // The rejoin release task is cancelled but left in the map.
            if(plugin.rejoinReleaseTask.get(p.getName()) != null) {
                plugin.rejoinReleaseTask.get(p.getName()).cancel();
            }
        }
    }
}
