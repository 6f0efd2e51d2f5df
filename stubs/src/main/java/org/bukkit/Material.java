// Stand-in for the Bukkit API (see stubs/pom.xml): only the members that IxnoRex and the stand-in server call.
package org.bukkit;

public enum Material {
    AIR, STICK, BREAD, DIRT, IRON_SWORD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}
