/*
 * Jails a player when an on-duty player hits them while holding a stick. The hit is cancelled, and
 * a chain of checks can refuse with a message: a bypass permission, the hitter's cooldown, a
 * target already jailed, a target already invulnerable, or no jail location. Otherwise the target
 * is teleported to the coordinates in the jail file. The handler fills the plugin's per-name maps
 * that the join, quit and kick listeners later read and cancel. Three scheduled tasks run the
 * sentence: a per-second countdown, a per-second action-bar display, and a delayed release that
 * cancels the other two.
 */
package ixnorex.ixnorex.events;

import ixnorex.ixnorex.IxnoRex;
import ixnorex.ixnorex.files.jailfile;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitTask;

public class jailstick implements Listener {
    IxnoRex plugin;

    public jailstick(IxnoRex plugin) {
        this.plugin = plugin;
    }

    // when a cop hits a player with a stick and that player isn't jailed he gets jailed
    @EventHandler
    public void onCopJail(EntityDamageByEntityEvent e) {

        // Only player-on-player hits are handled, so mobs, projectiles and other damagers fall
        // through.
        if ((e.getDamager() instanceof Player) && (e.getEntity() instanceof Player)) {

            Player cop = (Player) e.getDamager();
            Player p = (Player) e.getEntity();

            if (plugin.dutypeople.contains(cop.getName())) {

                if (cop.getInventory().getItemInMainHand().getType() == Material.STICK) {
                    // The hit is cancelled before any other check, so a stick held on duty never
                    // deals damage, even when jailing is refused.
                    e.setCancelled(true);

                    if (!p.hasPermission("jailstick.bypass")) {
                        // The cooldown set is shared with the left-click listener, so a cooldown
                        // started there also blocks jailing here.
                        if (plugin.cooldownppl.contains(cop.getName())) {
                            cop.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.RED + "you're in cooldown!"));

                        } else {
                            if (!plugin.jailedppl.contains(p.getName())) {
                                // A target that is already invulnerable but not in the jailed set
                                // is refused. This handler itself makes jailed players
                                // invulnerable when make-jailed-invulnerable is on.
                                if (!p.isInvulnerable()) {
                                    // The flag must equal 1 and the stored world must be something
                                    // other than "not set" before the coordinates are used; if
                                    // either fails, the cop gets the same /setjail message.
                                    if (jailfile.get().getInt("JailLocationset") == 1) {
                                        if (jailfile.get().getString("world").equalsIgnoreCase("not set")) {
                                            cop.sendMessage(ChatColor.RED + "the jail location or the world hasn't been set! /setjail to set a jail");
                                        } else {

                                            // Unlike the left-click listener, this does not check
                                            // the set before adding, because the surrounding else
                                            // branch already ensures the cop is not in it.
                                            if (plugin.getConfig().getInt("stick-cooldown-time") > 0) {
                                                plugin.cooldownppl.add(cop.getName());
                                                plugin.getServer().getScheduler().runTaskLater(plugin, () ->
                                                {
                                                    plugin.cooldownppl.remove(cop.getName());
                                                    cop.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.GREEN + "you're no longer in cooldown"));
                                                }, plugin.getConfig().getLong("stick-cooldown-time") * 20);

                                            }
                                            plugin.getServer().broadcastMessage(plugin.prefix + ChatColor.BLUE + p.getName() + ChatColor.RED + " has been jailed!");

                                            // saves the the releasing location (the place where the player will be teleported when he's out of jail).

                                            plugin.releaseLoc.put(p.getName(), new Location(p.getWorld(), p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ()));

                                            // teleporting the player to jail
                                            int x = jailfile.get().getInt("JailX");
                                            int y = jailfile.get().getInt("JailY");
                                            int z = jailfile.get().getInt("JailZ");

                                            // The jail world is looked up by the name stored in
                                            // the jail file. The respawn location saved next uses
                                            // p.getWorld() after this teleport, so it falls in the
                                            // jail world. The release location saved earlier uses
                                            // integer block coordinates, so the player returns to
                                            // the corner of the block they stood on.
                                            p.teleport(new Location(plugin.getServer().getWorld(jailfile.get().getString("world")), x, y, z));



                                            // saves the respawning location (the jail location) to teleport the player to it if he dies while in the jail.
                                            plugin.respawnLoc.put(p.getName(), new Location(p.getWorld(), x, y, z));

                                            // The join, quit, kick and command listeners all check
                                            // this set, and among these files only the release
                                            // task removes the name.
                                            plugin.jailedppl.add(p.getName());

                                            if (plugin.getConfig().getBoolean("make-jailed-invulnerable")) {
                                                p.setInvulnerable(true);
                                            }

                                            // setting the remaining time to the jail time
                                            plugin.remainingTime.put(p.getName(), plugin.getConfig().getInt("jail-time"));

                                            // a task that subtracts 1 from the remaining time every second.
                                            BukkitTask countdownTask = plugin.getServer().getScheduler().runTaskTimer(this.plugin, () -> {
                                                // With a delay of 0, the first decrement runs on the
                                                // next tick. A jail-time of 60 therefore reads 59
                                                // almost at once and reaches about 0 when the
                                                // release fires.
                                                plugin.remainingTime.put(p.getName(), plugin.remainingTime.get(p.getName()) - 1);
                                            }, 0, 20);


                                            // a task that sends the remaining time to the players every second
                                            BukkitTask timerDisplayTask = plugin.getServer().getScheduler().runTaskTimer(plugin, () ->
                                            {
                                                // The display reads the shared map on each run
                                                // instead of a captured value, so it shows whatever
                                                // the countdown last wrote.
                                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.YELLOW + "remaining jail time: " + ChatColor.RED + plugin.remainingTime.get(p.getName())));
                                            }, 0, 20);

                                            // Quit and kick cancel only the display task, not the
                                            // countdown. The remaining time therefore keeps
                                            // dropping while the player is offline, and the join
                                            // listener uses that value to schedule its own
                                            // release.
                                            plugin.timerDisplayTask.put(p.getName(), timerDisplayTask);
                                            plugin.countdownTask.put(p.getName(), countdownTask);

                                            // The player is teleported only if online. The
                                            // broadcast, the task cancellation and the removal
                                            // from the jailed set happen either way. The delay is
                                            // jail-time seconds in ticks, so 60 seconds is 1200
                                            // ticks.
                                            int releaseTaskId = plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                                                if (p.isOnline()) {
                                                    p.setInvulnerable(false);
                                                    p.teleport(plugin.releaseLoc.get(p.getName()));
                                                }

                                                plugin.getServer().broadcastMessage(plugin.prefix + ChatColor.BLUE + p.getName() + ChatColor.GREEN + " has been released");

                                                // the remaining time is no longer needed when the player is out of jail.
                                                countdownTask.cancel();
                                                // we no longer need to send him the jail timer, cancelling it
                                                // unless a quit or kick already did and removed it.
                                                if (plugin.timerDisplayTask.get(p.getName()) != null) {
                                                    plugin.timerDisplayTask.get(p.getName()).cancel();
                                                }

                                                // The rejoinTimerTask entry exists only if the player
                                                // rejoined during the sentence.
                                                if (plugin.rejoinTimerTask.get(p.getName()) != null) {
                                                    plugin.rejoinTimerTask.get(p.getName()).cancel();
                                                }

                                                // removing him from the jailed players
                                                plugin.jailedppl.remove(p.getName());
                                            }, plugin.getConfig().getLong("jail-time") * 20L);

                                            // The id is kept under the jailed player's name;
                                            // Bukkit returns -1 when scheduling fails.
                                            plugin.releaseTaskId.put(p.getName(), releaseTaskId);
                                        }
                                    } else {
                                        cop.sendMessage(ChatColor.RED + "the jail location or the world hasn't been set! /setjail to set a jail");
                                    }
                                } else {
                                    cop.sendMessage(ChatColor.RED + "this player needs to be debugged! run " + "/jdebug " + p.getName());

                                }
                            } else {
                                // Hitting a jailed player again never restarts or extends the
                                // sentence.
                                cop.sendMessage(ChatColor.RED + "this player is already jailed!");

                            }
                        }
                    } else {
                        // A target with the bypass gets no jail and starts no cooldown, but the
                        // hit itself stays cancelled.
                        cop.sendMessage(ChatColor.RED + "this player has a bypass!");

                    }
                }
            }
        }
    }
}
