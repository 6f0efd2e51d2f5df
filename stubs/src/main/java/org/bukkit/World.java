// Stand-in for the Bukkit API (see stubs/pom.xml): only the members that IxnoRex and the stand-in server call.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
