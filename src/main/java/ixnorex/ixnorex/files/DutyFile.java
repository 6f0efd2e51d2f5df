package ixnorex.ixnorex.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * duty.yml in the plugin's folder: the duty kit written by /setduty.
 */
public class DutyFile {
    private static FileConfiguration file;

    public static void setup(){
        file = jailfile.load("duty.yml");
    }
    public static FileConfiguration get(){
        return file;
    }
    public static void save(){
        jailfile.save(file,"duty.yml");
    }
}
