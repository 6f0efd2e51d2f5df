// Stand-in for the Bukkit API (see stubs/pom.xml): only the members that IxnoRex and the stand-in server call.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    // In Bukkit's order: boots, leggings, chestplate, helmet.
    private final ItemStack[] armor = new ItemStack[4];

    /**
     * Only the 36 storage slots count here, but Bukkit's player inventory also counts armor and
     * off-hand, so its getSize and getContents are larger.
     */
    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        fill(items, contents);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] contents) {
        fill(armor, contents);
    }

    private static void fill(ItemStack[] slots, ItemStack[] contents) {
        Arrays.fill(slots, null);
        if (contents != null) {
            // Longer arrays are silently cut short here, whereas Bukkit throws
            // IllegalArgumentException.
            System.arraycopy(contents, 0, slots, 0, Math.min(slots.length, contents.length));
        }
    }

    public void clear() {
        Arrays.fill(items, null);
        Arrays.fill(armor, null);
    }

    /** The held slot is always slot 0. */
    public ItemStack getItemInMainHand() {
        return items[0] == null ? new ItemStack(Material.AIR, 1) : items[0];
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public void setHelmet(ItemStack item) {
        armor[3] = item;
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public void setChestplate(ItemStack item) {
        armor[2] = item;
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public void setLeggings(ItemStack item) {
        armor[1] = item;
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public void setBoots(ItemStack item) {
        armor[0] = item;
    }
}
