package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * A jailed player who died respawns in the jail, at the location saved when they were jailed.
 */
public class respawn implements Listener {
    IxnoRex plugin;

    public respawn(IxnoRex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){
        if(plugin.jailedppl.contains(e.getPlayer().getName())){
            e.setRespawnLocation(plugin.respawnLoc.get(e.getPlayer().getName()));
        }
    }
}
