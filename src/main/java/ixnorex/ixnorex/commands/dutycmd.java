/*
 * Toggles duty mode, either for the sender with no arguments (needs jailstick.use) or for a named
 * online player with one argument (needs jailstick.dutyothers, and the target needs
 * jailstick.use). Going on duty stores the player's inventory contents and armor in the plugin's
 * invcontents and armor maps, clears them, and equips the kit that setdutycmd saved in DutyFile.
 * It also adds the name to dutypeople and starts a repeating action-bar reminder kept in
 * dutyAlertLinker. Going off duty reverses this from the same maps and cancels the reminder. Both
 * branches refuse when the stored item count is 0.
 */
package ixnorex.ixnorex.commands;

import ixnorex.ixnorex.IxnoRex;
import ixnorex.ixnorex.files.DutyFile;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class dutycmd implements CommandExecutor {
    IxnoRex plugin;
    public dutycmd(IxnoRex plugin){
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(sender instanceof Player){
            Player p = (Player) sender;
            // The argument count picks the mode: 0 toggles the sender, 1 toggles the named player,
            // and anything else prints the help pointer.
            if(args.length == 0){
                if(p.hasPermission("jailstick.use")){
                    // A stored count of 0, the default written at enable, means setdutycmd has
                    // never saved a kit.
                    if(DutyFile.get().getInt("items")==0){
                        p.sendMessage(ChatColor.RED + "no duty kit set!");
                    }else{
                        // Membership in dutypeople decides the direction of the toggle, so a
                        // second /duty undoes the first.
                        if(!plugin.dutypeople.contains(p.getName())){
                            plugin.dutypeople.add(p.getName());
                            // The inventory is saved before clearing; the stored arrays are what
                            // off duty and onDisable put back.
                            plugin.invcontents.put(p.getName(),p.getInventory().getContents());
                            plugin.armor.put(p.getName(),p.getInventory().getArmorContents());
                            p.getInventory().clear();
                            p.getInventory().setArmorContents(null);
                            // Kit slots are stored under the keys item0, item1 and so on, one per
                            // inventory index as setdutycmd wrote them. An index with no key stays
                            // empty, so the kit keeps its original slot layout.
                            for(int i = 0; i<p.getInventory().getSize();i++){
                                if(DutyFile.get().getItemStack("item"+i) != null){
                                    p.getInventory().setItem(i,DutyFile.get().getItemStack("item"+i));
                                }
                            }
                            // Each armor piece is equipped only if its key exists; otherwise that
                            // armor slot stays empty.
                            if(DutyFile.get().get("dutyhelmet") != null){
                                p.getInventory().setHelmet(DutyFile.get().getItemStack("dutyhelmet"));
                            }
                            if(DutyFile.get().get("dutychestplate") != null){
                                p.getInventory().setChestplate(DutyFile.get().getItemStack("dutychestplate"));
                            }
                            if(DutyFile.get().get("dutyleggings") != null){
                                p.getInventory().setLeggings(DutyFile.get().getItemStack("dutyleggings"));
                            }
                            if(DutyFile.get().get("dutyboots") != null){
                                p.getInventory().setBoots(DutyFile.get().getItemStack("dutyboots"));
                            }
                            // Runs at once (delay 0) and then every 240 ticks; while the name is
                            // in cooldownppl, nothing is sent on that run.
                            BukkitTask dutyAlertTask = plugin.getServer().getScheduler().runTaskTimer(plugin,()->{
                                if(!plugin.cooldownppl.contains(p.getName())){
                                    p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.BLUE+"(on duty!)"));
                                }
                            },0,240);
                            // The task is stored by name so the off-duty branch can cancel it.
                            plugin.dutyAlertLinker.put(p.getName(),dutyAlertTask);
                            plugin.getServer().broadcastMessage(plugin.prefix+ChatColor.GREEN+p.getName()+" is now on duty!");
                        }else{
                            plugin.getServer().broadcastMessage(plugin.prefix+ChatColor.GREEN+p.getName()+" is now off duty!");
                            // Clearing first, including armor, ensures no kit item survives when
                            // the saved contents and armor are put back.
                            p.getInventory().clear();
                            p.getInventory().setArmorContents(null);
                            p.getInventory().setContents(plugin.invcontents.get(p.getName()));
                            p.getInventory().setArmorContents(plugin.armor.get(p.getName()));
                            plugin.invcontents.remove(p.getName());
                            plugin.armor.remove(p.getName());
                            plugin.dutypeople.remove(p.getName());
                            // Cancels the reminder; the map entry itself stays in place and is
                            // replaced on the next switch to duty.
                            plugin.dutyAlertLinker.get(p.getName()).cancel();
                        }
                    }
                }else{
                    p.sendMessage(ChatColor.RED + "not enough permissions");
                }
            }else if(args.length == 1){
                if(p.hasPermission("jailstick.dutyothers")){
                    // getPlayerExact matches only an online player with exactly this name and
                    // returns null otherwise, which the instanceof check below rejects.
                    Player target = Bukkit.getPlayerExact(args[0]);
                    if(target instanceof Player){
                        // Only players who could use /duty themselves may be put on or taken off
                        // duty by others.
                        if(target.hasPermission("jailstick.use")){
                            if(DutyFile.get().getInt("items")==0){
                                p.sendMessage(ChatColor.RED + "no duty kit set!");
                            }else{
                                // Same toggle as the no-argument branch, applied to the target and
                                // keyed by the target's name; the sender's own duty state is
                                // untouched.
                                if(plugin.dutypeople.contains(target.getName())){
                                    plugin.getServer().broadcastMessage(plugin.prefix+ChatColor.GREEN+target.getName()+" is now off duty!");
                                    target.getInventory().clear();
                                    target.getInventory().setArmorContents(null);
                                    target.getInventory().setContents(plugin.invcontents.get(target.getName()));
                                    target.getInventory().setArmorContents(plugin.armor.get(target.getName()));
                                    plugin.invcontents.remove(target.getName());
                                    plugin.armor.remove(target.getName());
                                    plugin.dutypeople.remove(target.getName());
                                    plugin.dutyAlertLinker.get(target.getName()).cancel();
                                }else {
                                    plugin.dutypeople.add(target.getName());
                                    plugin.invcontents.put(target.getName(),target.getInventory().getContents());
                                    plugin.armor.put(target.getName(),target.getInventory().getArmorContents());
                                    target.getInventory().clear();
                                    target.getInventory().setArmorContents(null);
                                    for(int i = 0; i<target.getInventory().getSize();i++){
                                        if(DutyFile.get().getItemStack("item"+i) != null){
                                            target.getInventory().setItem(i,DutyFile.get().getItemStack("item"+i));
                                        }
                                    }
                                    if(DutyFile.get().get("dutyhelmet") != null){
                                        target.getInventory().setHelmet(DutyFile.get().getItemStack("dutyhelmet"));
                                    }
                                    if(DutyFile.get().get("dutychestplate") != null){
                                        target.getInventory().setChestplate(DutyFile.get().getItemStack("dutychestplate"));
                                    }
                                    if(DutyFile.get().get("dutyleggings") != null){
                                        target.getInventory().setLeggings(DutyFile.get().getItemStack("dutyleggings"));
                                    }
                                    if(DutyFile.get().get("dutyboots") != null){
                                        target.getInventory().setBoots(DutyFile.get().getItemStack("dutyboots"));
                                    }
                                    plugin.getServer().broadcastMessage(plugin.prefix+ChatColor.GREEN+target.getName()+" is now on duty!");
                                    // The reminder closure captures the target, so messages go to
                                    // the target and not to the sender.
                                    BukkitTask dutyAlertTask = plugin.getServer().getScheduler().runTaskTimer(plugin,()->{
                                        if(!plugin.cooldownppl.contains(target.getName())){
                                            target.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.BLUE+"(on duty!)"));
                                        }
                                    },0,240);
                                    plugin.dutyAlertLinker.put(target.getName(),dutyAlertTask);
                                }
                            }
                        }else {
                            p.sendMessage(ChatColor.RED + "this player is not a cop!");
                        }
                    }else{
                        p.sendMessage(ChatColor.RED + "this target is offline or does not exist!");
                    }
                }else{
                    p.sendMessage(ChatColor.RED + "not enough permissions");
                }
            }else{
                p.sendMessage(ChatColor.RED + "/jhelp for the list of commands of IxnoRex and their usage");
            }
        }else{
            // Non-player senders only get a line on standard output.
            System.out.println(ChatColor.RED+"you can't use this from console!");
        }
        // Always true, so Bukkit never prints the command's usage text; each failure already sends
        // its own message.
        return true;
    }
}
