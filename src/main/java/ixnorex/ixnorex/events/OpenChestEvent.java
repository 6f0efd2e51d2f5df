/*
 * Cancels the opening of any inventory held by a single or double chest when the opener's name is
 * in the plugin's shared on-duty set; other inventories and off-duty players are left alone.
 */
package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;

import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class OpenChestEvent implements Listener {

    IxnoRex plugin;

    public OpenChestEvent(IxnoRex plugin) {
        this.plugin = plugin;
    }

    // this event will disable cops from opening chests or double chests while in duty
    @EventHandler
    public void onPlayerOpenChest(InventoryOpenEvent e){
        Player p = (Player) e.getPlayer();
        if(plugin.dutypeople.contains(p.getName())){
                // A large chest reports a DoubleChest holder rather than a Chest, so both checks
                // are needed to cover it.
                if(e.getInventory().getHolder() instanceof Chest || e.getInventory().getHolder() instanceof DoubleChest){
                    e.setCancelled(true);
                }
        }
    }
}
