/*
 * Bukkit plugin entry point that prepares the jail and duty data files, binds each command to its
 * executor and registers the event listeners, all in onEnable. Per-player state lives in the
 * public lists and maps at the bottom, keyed by player name. Command and listener objects reach
 * that state through the plugin reference passed to their constructors. On shutdown, onDisable
 * gives on-duty players back their saved inventory and armor, makes jailed players vulnerable
 * again, cancels their timer tasks and saves both files.
 */
package ixnorex.ixnorex;

import ixnorex.ixnorex.commands.dutycmd;
import ixnorex.ixnorex.commands.jailtp;
import ixnorex.ixnorex.commands.jdebug;
import ixnorex.ixnorex.commands.jhelp;
import ixnorex.ixnorex.commands.release;
import ixnorex.ixnorex.commands.setdutycmd;
import ixnorex.ixnorex.commands.setjail;
import ixnorex.ixnorex.events.OpenChestEvent;
import ixnorex.ixnorex.events.cooldownUtil;
import ixnorex.ixnorex.events.death;
import ixnorex.ixnorex.events.jailstick;
import ixnorex.ixnorex.events.joinvent;
import ixnorex.ixnorex.events.kick;
import ixnorex.ixnorex.events.playercommand;
import ixnorex.ixnorex.events.quit;
import ixnorex.ixnorex.events.respawn;
import ixnorex.ixnorex.files.DutyFile;
import ixnorex.ixnorex.files.jailfile;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class IxnoRex extends JavaPlugin {
    public int homegopresence = 0;
    @Override
    public void onEnable() {
        // Writes the bundled config.yml to the data folder only when none exists yet, so an edited
        // config is kept.
        this.saveDefaultConfig();
        jailfile.setup();
        jailfile.get().addDefault("JailX",0);
        jailfile.get().addDefault("JailY",0);
        jailfile.get().addDefault("JailZ",0);
        jailfile.get().addDefault("world","not set");
        jailfile.get().addDefault("JailLocationset",0);
        // With copyDefaults on, any default key missing from the jail file is copied into it on
        // the next save; a world of "not set" and JailLocationset 0 mark that no jail has been
        // chosen yet.
        jailfile.get().options().copyDefaults(true);
        jailfile.save();
        DutyFile.setup();
        // An items value of 0 is what dutycmd reads as no duty kit saved; setdutycmd overwrites it
        // with the count of stored slots.
        DutyFile.get().addDefault("items",0);
        DutyFile.get().options().copyDefaults(true);
        DutyFile.save();
        System.out.println(ChatColor.GREEN + "IxnoRex enabled!");
        getCommand("release").setExecutor(new release(this));
        getCommand("setjail").setExecutor(new setjail(this));
        getCommand("duty").setExecutor(new dutycmd(this));
        getCommand("jdebug").setExecutor(new jdebug(this));
        getCommand("jhelp").setExecutor(new jhelp());
        getCommand("jailtp").setExecutor(new jailtp(this));
        getCommand("setduty").setExecutor(new setdutycmd(this));
        getServer().getPluginManager().registerEvents(new cooldownUtil(this),this);
        getServer().getPluginManager().registerEvents(new death(this),this);
        getServer().getPluginManager().registerEvents(new jailstick(this),this);
        getServer().getPluginManager().registerEvents(new kick(this),this);
        getServer().getPluginManager().registerEvents(new joinvent(this),this);
        getServer().getPluginManager().registerEvents(new playercommand(this),this);
        getServer().getPluginManager().registerEvents(new quit(this),this);
        getServer().getPluginManager().registerEvents(new respawn(this),this);
        getServer().getPluginManager().registerEvents(new OpenChestEvent(this),this);
    }

    @Override
    public void onDisable() {
        // These maps are held only in memory, so on-duty players get their own items back here.
        // Armor is cleared first so that the saved armor array replaces it completely.
        for(Player p : Bukkit.getOnlinePlayers()){
            if(dutypeople.contains(p.getName())){
                p.getInventory().clear();
                p.getInventory().setArmorContents(null);
                p.getInventory().setContents(invcontents.get(p.getName()));
                p.getInventory().setArmorContents(armor.get(p.getName()));
                dutypeople.remove(p.getName());
            }
        }
        // Jailed players are made vulnerable again and their display and rejoin timer tasks are
        // cancelled; a null lookup means no task was stored under that name.
        for(Player p : Bukkit.getOnlinePlayers()){
            if(jailedppl.contains(p.getName())){
                p.setInvulnerable(false);
                jailedppl.remove(p.getName());
                if(timerDisplayTask.get(p.getName()) == null){
                }else{
                    timerDisplayTask.get(p.getName()).cancel();
                    timerDisplayTask.put(p.getName(),null);
                    timerDisplayTask.remove(p.getName());
                }
                if(rejoinTimerTask.get(p.getName()) == null){
                }else{
                    rejoinTimerTask.get(p.getName()).cancel();
                    rejoinTimerTask.put(p.getName(),null);
                    rejoinTimerTask.remove(p.getName());
                }
            }
        }
        DutyFile.save();
        jailfile.save();
    }

    /**
     * Field initializer: the prefix is read and its & colour codes are translated once, when the
     * plugin object is constructed, so later edits to the config do not change it.
     */
    public String prefix = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix"));
    public ArrayList<String> jailedppl = new ArrayList<String>();
    /**
     * A name in cooldownppl suppresses the on-duty action-bar message sent by the duty alert task.
     */
    public ArrayList<String> cooldownppl = new ArrayList<String>();
    public ArrayList<String> dutypeople = new ArrayList<String>();
    public HashMap<String,Integer> remainingTime = new HashMap<String,Integer>();
    public HashMap<String, Location> releaseLoc = new HashMap<String,Location>();
    public HashMap<String, BukkitTask> timerDisplayTask = new HashMap<String,BukkitTask>();
    public HashMap<String, BukkitTask> rejoinTimerTask = new HashMap<String,BukkitTask>();
    public HashMap<String, Location> respawnLoc = new HashMap<>();
    /**
     * Holds the repeating action-bar task that dutycmd starts for each on-duty player; it is
     * cancelled when that player goes off duty.
     */
    public HashMap<String, BukkitTask> dutyAlertLinker = new HashMap<>();
    public HashMap<String, BukkitTask> rejoinReleaseTask = new HashMap<String,BukkitTask>();
    public HashMap<String,BukkitTask> countdownTask = new HashMap<>();
    /**
     * Inventory contents, and armor in the field below, are saved when a player goes on duty and
     * restored when they go off duty or the plugin disables.
     */
    public HashMap<String, ItemStack[]> invcontents = new HashMap<>();
    public HashMap<String,Integer> releaseTaskId = new HashMap<>();
    public HashMap<String,ItemStack[]> armor = new HashMap<>();
}
