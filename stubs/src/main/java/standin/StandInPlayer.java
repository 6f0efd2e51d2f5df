// Stand-in for a player on the Minecraft server (see stubs/pom.xml): what the plug-in calls, and
// the messages received, kept for the server's output and for tests.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, Player.Spigot {
    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> chat = new ArrayList<>();
    private final List<String> actionBar = new ArrayList<>();
    private Location location;
    private boolean invulnerable;
    private boolean online = true;

    public StandInPlayer(String name, Set<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    /** Chat messages and broadcasts received, colour codes stripped, oldest first. */
    public List<String> getChat() {
        return chat;
    }

    /** Action-bar texts received, colour codes stripped, oldest first. */
    public List<String> getActionBar() {
        return actionBar;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the names given at join count; Bukkit would also grant operators everything and
        // grant permissions whose default is true.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        String text = ChatColor.stripColor(message);
        chat.add(text);
        System.out.println("[" + name + "] " + text);
    }

    @Override
    public void sendMessage(ChatMessageType position, BaseComponent component) {
        String text = ChatColor.stripColor(component.toPlainText());
        if (position == ChatMessageType.ACTION_BAR) {
            actionBar.add(text);
            System.out.println("[" + name + " action bar] " + text);
        } else {
            sendMessage(text);
        }
    }

    @Override
    public Spigot spigot() {
        return this;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        // No PlayerTeleportEvent is fired, so this returns true whenever it returns at all; on
        // Bukkit a cancelled teleport returns false.
        if (location == null || location.getWorld() == null) {
            throw new IllegalArgumentException("location or its world is null");
        }
        this.location = location;
        return true;
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    void leave() {
        online = false;
    }
}
