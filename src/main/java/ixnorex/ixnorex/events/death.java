package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Keeps the duty kit from dropping when an on-duty player dies; the player keeps it instead.
 */
public class death implements Listener {
    IxnoRex plugin;

    public death(IxnoRex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e){
        if(plugin.dutypeople.contains(e.getEntity().getName())){
            e.setKeepInventory(true);
            e.getDrops().clear();
        }
    }
}
