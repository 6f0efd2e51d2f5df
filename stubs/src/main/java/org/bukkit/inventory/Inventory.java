// Stand-in for the Bukkit API (see stubs/pom.xml): only the members that IxnoRex and the stand-in server call.
package org.bukkit.inventory;

public class Inventory {
    private final InventoryHolder holder;

    public Inventory(InventoryHolder holder) {
        this.holder = holder;
    }

    public InventoryHolder getHolder() {
        return holder;
    }
}
