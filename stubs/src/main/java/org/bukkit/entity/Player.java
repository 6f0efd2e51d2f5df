// Stand-in for the Bukkit API (see stubs/pom.xml): only the members that IxnoRex and the stand-in server call.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
    PlayerInventory getInventory();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean isInvulnerable();

    void setInvulnerable(boolean flag);

    boolean isOnline();

    Spigot spigot();

    interface Spigot {
        void sendMessage(ChatMessageType position, BaseComponent component);
    }
}
