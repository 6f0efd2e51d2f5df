// Stand-in for the Minecraft server (see stubs/pom.xml): it loads one plug-in as a server does and
// does what its players and console do, one action a method; main reads those actions from
// standard input. There is no world, network or game here.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
    static final String USAGE = "usage: join <player> [permission ...] | quit|kick|look|die <player> | <player>: /<command> [args]"
            + " | /<command> [args] | give <player> <0-35|helmet|chestplate|leggings|boots> <MATERIAL> [amount]"
            + " | move <player> <world> <x> <y> <z> | hit <player> <target> | swing <player> air|block"
            + " | open <player> chest|doublechest|furnace | tick <n> | stop";
    private final File folder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    // The last Player object of each name, online or not: what the server keeps of a player.
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    /** A server whose plug-ins keep their data under folder/plugins. */
    public StandInServer(File folder) {
        this.folder = folder;
        worlds.put("world", new World("world"));
        worlds.put("world_nether", new World("world_nether"));
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: java -jar bukkit-standin-1.0-server.jar <plug-in jar>");
            return;
        }
        StandInServer server = new StandInServer(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line.trim());
        }
        server.stop();
    }

    /** One console line: an action, a command, or nothing when blank. */
    public void run(String line) {
        String[] words = line.split(" +");
        try {
            if (line.startsWith("/")) {
                command(console, line);
            } else if (words[0].endsWith(":")) {
                command(player(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf(':') + 1).trim());
            } else if (!line.isEmpty()) {
                act(words);
            }
        } catch (RuntimeException e) {
            System.out.println((e instanceof IllegalArgumentException ? e.getMessage() + "; " : "") + USAGE);
        }
    }

    private void act(String[] words) {
        switch (words[0]) {
            case "join" -> join(words[1], Arrays.copyOfRange(words, 2, words.length));
            case "quit" -> quit(player(words[1]));
            case "kick" -> kick(player(words[1]));
            case "look" -> System.out.println(look(player(words[1])));
            case "die" -> System.out.println("[" + words[1] + " died] drops: " + die(player(words[1])));
            case "give" -> give(player(words[1]), words[2], new ItemStack(Material.valueOf(words[3].toUpperCase()),
                    words.length > 4 ? Integer.parseInt(words[4]) : 1));
            case "move" -> move(player(words[1]), words[2], Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                    Double.parseDouble(words[5]));
            case "hit" -> System.out.println("[" + words[1] + " hits " + words[2] + "] "
                    + (hit(player(words[1]), player(words[2])) ? "cancelled" : "damage dealt"));
            case "swing" -> swing(player(words[1]), Action.valueOf("LEFT_CLICK_" + words[2].toUpperCase()));
            case "open" -> System.out.println("[" + words[1] + " opens " + words[2] + "] "
                    + (open(player(words[1]), words[2]) ? "opened" : "cancelled"));
            case "tick" -> tick(Integer.parseInt(words[1]));
            default -> throw new IllegalArgumentException("unknown action " + words[0]);
        }
    }

    /** Reads plugin.yml through the loader, builds the plug-in's main class and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        plugin = JavaPlugin.load(this, loader, new File(folder, "plugins"));
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public void stop() {
        pluginManager.disablePlugin(plugin);
        scheduler.cancelTasks(plugin);
    }

    public StandInPlayer player(String name) {
        StandInPlayer player = getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** A player joining again is a new object with the inventory, place and flag they left with. */
    public StandInPlayer join(String name, String... permissions) {
        if (getPlayerExact(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        StandInPlayer before = players.get(name.toLowerCase());
        StandInPlayer player = new StandInPlayer(name, Set.of(permissions),
                before == null ? new Location(worlds.get("world"), 0, 64, 0) : before.getLocation());
        if (before != null) {
            player.getInventory().setContents(before.getInventory().getContents());
            player.getInventory().setArmorContents(before.getInventory().getArmorContents());
            player.setInvulnerable(before.isInvulnerable());
        }
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(StandInPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.leave();
    }

    public void kick(StandInPlayer player) {
        // Only the kick event is fired; on Bukkit the kicked player also goes through
        // PlayerQuitEvent.
        pluginManager.callEvent(new PlayerKickEvent(player));
        player.leave();
    }

    public CommandSender getConsole() {
        return console;
    }

    /** A typed line such as "/duty alice": a player's goes through PlayerCommandPreprocessEvent first. */
    public void command(CommandSender sender, String line) {
        if (!line.startsWith("/")) {
            throw new IllegalArgumentException("a command starts with /");
        }
        if (sender instanceof Player player) {
            // Unlike Bukkit's, this event carries no command text, so a listener can cancel the
            // command but not rewrite it.
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player);
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                return;
            }
        }
        String[] words = line.substring(1).trim().split(" +");
        // Only names declared in plugin.yml are known; aliases and built-in server commands such
        // as /help get the unknown-command reply, which Bukkit would handle.
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // The boolean result is ignored and no plugin.yml permission is checked, whereas
            // Bukkit refuses senders lacking the command's permission and shows its usage when
            // onCommand returns false.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            e.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }

    public void give(StandInPlayer player, String slot, ItemStack item) {
        PlayerInventory inventory = player.getInventory();
        switch (slot) {
            case "helmet" -> inventory.setHelmet(item);
            case "chestplate" -> inventory.setChestplate(item);
            case "leggings" -> inventory.setLeggings(item);
            case "boots" -> inventory.setBoots(item);
            default -> inventory.setItem(Integer.parseInt(slot), item);
        }
    }

    public void move(StandInPlayer player, String world, double x, double y, double z) {
        player.teleport(new Location(getWorld(world), x, y, z));
    }

    /** The player hits the target; true when the hit was cancelled. */
    public boolean hit(StandInPlayer player, StandInPlayer target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    public void swing(StandInPlayer player, Action action) {
        pluginManager.callEvent(new PlayerInteractEvent(player, action));
    }

    /** Opens a chest, a doublechest or a furnace; true when it opened. */
    public boolean open(StandInPlayer player, String container) {
        InventoryHolder holder = switch (container) {
            case "chest" -> new Chest() {
            };
            case "doublechest" -> new DoubleChest();
            case "furnace" -> new InventoryHolder() {
            };
            default -> throw new IllegalArgumentException("no container " + container);
        };
        InventoryOpenEvent event = new InventoryOpenEvent(player, new Inventory(holder));
        pluginManager.callEvent(event);
        return !event.isCancelled();
    }

    /** The player dies, then respawns; answers the items dropped. */
    public List<ItemStack> die(StandInPlayer player) {
        PlayerInventory inventory = player.getInventory();
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(inventory.getContents()));
        drops.addAll(Arrays.asList(inventory.getArmorContents()));
        drops.removeIf(Objects::isNull);
        PlayerDeathEvent death = new PlayerDeathEvent(player, drops);
        pluginManager.callEvent(death);
        if (!death.getKeepInventory()) {
            inventory.clear();
        }
        // Respawn happens at once and always at 0, 64, 0 in world; Bukkit waits for the player to
        // respawn and starts from the bed or world spawn.
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, new Location(worlds.get("world"), 0, 64, 0));
        pluginManager.callEvent(respawn);
        player.teleport(respawn.getRespawnLocation());
        return death.getDrops();
    }

    public void tick(int ticks) {
        scheduler.tick(ticks);
    }

    public String look(StandInPlayer player) {
        PlayerInventory inventory = player.getInventory();
        Map<Integer, ItemStack> slots = new TreeMap<>();
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                slots.put(i, inventory.getItem(i));
            }
        }
        return "[" + player.getName() + "] " + player.getLocation() + (player.isInvulnerable() ? ", invulnerable" : ", vulnerable")
                + ", slots " + slots + ", helmet " + inventory.getHelmet() + ", chestplate " + inventory.getChestplate()
                + ", leggings " + inventory.getLeggings() + ", boots " + inventory.getBoots();
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return players.values().stream().filter(StandInPlayer::isOnline).toList();
    }

    @Override
    public StandInPlayer getPlayerExact(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public int broadcastMessage(String message) {
        String text = ChatColor.stripColor(message);
        Collection<StandInPlayer> online = getOnlinePlayers();
        // No permission is checked; Bukkit sends a broadcast only to players holding
        // bukkit.broadcast.user.
        online.forEach(player -> player.getChat().add(text));
        System.out.println("[broadcast] " + text);
        return online.size();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
