// Stand-in for the Bukkit API (see stubs/pom.xml): only the members that IxnoRex and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private record Loading(Server server, ClassLoader loader, String name, File dataFolder, Map<String, ?> commands) {
    }

    private static Loading loading;
    // Set before the subclass's own fields, as a real server prepares a plug-in, so that a field
    // initializer can already call getConfig().
    private final Loading setup = loading;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        if (setup.commands() != null) {
            setup.commands().keySet().forEach(name -> commands.put(name, new PluginCommand()));
        }
    }

    /** Reads plugin.yml (name, main, commands) through the loader and builds the main class. */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description = readYaml(loader, "plugin.yml");
        String name = (String) description.get("name");
        loading = new Loading(server, loader, name, new File(pluginsFolder, name), (Map<String, ?>) description.get("commands"));
        try {
            return (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        } finally {
            loading = null;
        }
    }

    private static Map<String, Object> readYaml(ClassLoader loader, String resource) {
        try (InputStream in = loader.getResourceAsStream(resource)) {
            return in == null ? null : new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getName() {
        return setup.name();
    }

    @Override
    public File getDataFolder() {
        return setup.dataFolder();
    }

    public Server getServer() {
        return setup.server();
    }

    /** Null for a command that plugin.yml doesn't declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** <data folder>/config.yml, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
            Map<String, Object> defaults = readYaml(setup.loader(), "config.yml");
            if (defaults != null) {
                defaults.forEach(config::addDefault);
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            getDataFolder().mkdirs();
            try (InputStream in = setup.loader().getResourceAsStream("config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
