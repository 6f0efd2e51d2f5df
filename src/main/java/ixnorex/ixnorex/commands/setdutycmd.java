/*
 * Saves the sender's current inventory into DutyFile as the duty kit that dutycmd hands out. It
 * first deletes the kit keys left by the previous save. It then writes each occupied slot under
 * item<index> and each worn armor piece under its own key, records how many slots were written
 * under items, and saves the file. Players in dutypeople are refused.
 */
package ixnorex.ixnorex.commands;

import ixnorex.ixnorex.IxnoRex;
import ixnorex.ixnorex.files.DutyFile;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setdutycmd implements CommandExecutor {
    IxnoRex plugin;
    public setdutycmd(IxnoRex plugin){
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(sender instanceof Player){
            Player p = (Player) sender;
            if(p.hasPermission("jailstick.setduty")){
                if(!plugin.dutypeople.contains(p.getName())){
                    // Old keys are cleared first so that a slot filled in the previous kit but
                    // empty now does not keep its old item.
                    for(int i = 0; i<p.getInventory().getSize();i++){
                        if(DutyFile.get().getItemStack("item"+i) != null){
                            DutyFile.get().set("item"+i,null);
                        }
                    }
                    if(DutyFile.get().get("dutyhelmet") != null){
                        DutyFile.get().set("dutyhelmet",null);
                    }
                    if(DutyFile.get().get("dutychestplate") != null){
                        DutyFile.get().set("dutychestplate",null);
                    }
                    if(DutyFile.get().get("dutyleggings") != null){
                        DutyFile.get().set("dutyleggings",null);
                    }
                    if(DutyFile.get().get("dutyboots") != null){
                        DutyFile.get().set("dutyboots",null);
                    }
                    // itemcount counts occupied slots; for example, three filled slots store items
                    // = 3. dutycmd treats 0 as no kit, so an inventory with no occupied slot saves
                    // as no kit.
                    int itemcount = 0;
                    for(int i = 0; i<p.getInventory().getSize();i++){
                        if(p.getInventory().getItem(i) != null){
                            DutyFile.get().set("item"+i,p.getInventory().getItem(i));
                            itemcount=itemcount+1;
                        }
                        // Sent once per slot, with each send replacing the previous action-bar
                        // text.
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.GREEN+"saving Inventory..."));
                    }
                    if (p.getInventory().getHelmet() != null) {
                        DutyFile.get().set("dutyhelmet", p.getInventory().getHelmet());
                    }
                    if (p.getInventory().getChestplate() != null) {
                        DutyFile.get().set("dutychestplate", p.getInventory().getChestplate());
                    }
                    if (p.getInventory().getLeggings() != null) {
                        DutyFile.get().set("dutyleggings", p.getInventory().getLeggings());
                    }
                    if (p.getInventory().getBoots() != null) {
                        DutyFile.get().set("dutyboots", p.getInventory().getBoots());
                    }
                    DutyFile.get().set("items", itemcount);
                    // Written to disk here, after every kit key has been set.
                    DutyFile.save();
                    p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.AQUA+"Inventory Saved!"));
                }else{
                    p.sendMessage(ChatColor.RED+"you can't execute this if you're in duty");
                }
            }else{
                p.sendMessage(ChatColor.RED+"not enough permissions");
            }
        }else{
            System.out.println(ChatColor.RED+"you can't execute this from console!");
        }
        return true;
    }
}
