/*
 * When a player quits, this mirrors the kick handler. An on-duty player gets their saved inventory
 * and armor back, leaves the duty set, and has their duty alert task cancelled. A jailed player
 * loses invulnerability and has their display and rejoin tasks stopped. Their jailed status,
 * countdown and scheduled release stay in place, and the join listener picks them up again on
 * rejoin.
 */
package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class quit implements Listener {
    IxnoRex plugin;

    public quit(IxnoRex plugin) {
        this.plugin = plugin;
    }

    // if a cop disconnects while in duty
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {

        Player p = e.getPlayer();
        // cancelling all the tasks and taking off the duty.
        if (plugin.dutypeople.contains(p.getName())) {
            // Clearing first keeps duty armor from being worn if the saved armor is missing.
            p.getInventory().clear();
            p.getInventory().setArmorContents(null);
            p.getInventory().setContents(plugin.invcontents.get(p.getName()));
            p.getInventory().setArmorContents(plugin.armor.get(p.getName()));
            plugin.dutypeople.remove(p.getName());
            plugin.dutyAlertLinker.get(p.getName()).cancel();
        }

        if (plugin.jailedppl.contains(p.getName())) {
            p.setInvulnerable(false);
            if (plugin.timerDisplayTask.get(p.getName()) != null) {
                plugin.timerDisplayTask.get(p.getName()).cancel();
                // After the entry is removed, the release task's null check skips cancelling this
                // display a second time.
                plugin.timerDisplayTask.put(p.getName(), null);
                plugin.timerDisplayTask.remove(p.getName());
            }

            if (plugin.rejoinTimerTask.get(p.getName()) != null) {
                plugin.rejoinTimerTask.get(p.getName()).cancel();
                plugin.rejoinTimerTask.put(p.getName(), null);
                // The rejoin display entry is removed, so a later join stores a fresh task under
                // this name.
                plugin.rejoinTimerTask.remove(p.getName());
            }

            // The release task is cancelled but stays in the map.
            if (plugin.rejoinReleaseTask.get(p.getName()) != null) {
                plugin.rejoinReleaseTask.get(p.getName()).cancel();
            }
        }
    }
}
