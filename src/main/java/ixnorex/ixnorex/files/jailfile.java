package ixnorex.ixnorex.files;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * jail.yml in the plugin's folder: the jail position and world written by /setjail.
 */
public class jailfile {
    private static FileConfiguration file;

    public static void setup(){
        file = load("jail.yml");
    }
    public static FileConfiguration get(){
        return file;
    }
    public static void save(){
        save(file,"jail.yml");
    }

    // shared with DutyFile, both files live in the plugin's data folder
    static FileConfiguration load(String name){
        return YamlConfiguration.loadConfiguration(path(name));
    }
    static void save(FileConfiguration config, String name){
        try{
            config.save(path(name));
        }catch (IOException e){
            System.out.println(ChatColor.RED+"couldn't save "+name);
        }
    }
    private static File path(String name){
        return new File(Bukkit.getServer().getPluginManager().getPlugin("IxnoRex").getDataFolder(),name);
    }
}
