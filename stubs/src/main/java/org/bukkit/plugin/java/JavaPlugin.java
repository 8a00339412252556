// Stand-in for the Bukkit server API, not the real Bukkit: only the members that Random_teleport and the console call.
// The server creates the plug-in's main class through create(), so that the data folder, the commands and the
// logger already answer inside the subclass's field initialisers.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private static Server creatingServer;
    private static Map<?, ?> creatingDescription;

    private final Server server = creatingServer;
    private final String name;
    private final Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    protected JavaPlugin() {
        if (server == null) {
            throw new IllegalStateException("a plug-in is created by its server");
        }
        name = String.valueOf(creatingDescription.get("name"));
        logger = new Logger(name, null) {
        };
        logger.setParent(Logger.getLogger(""));
        if (creatingDescription.get("commands") instanceof Map<?, ?> declared) {
            declared.keySet().forEach(key -> commands.put(key.toString().toLowerCase(), new PluginCommand(key.toString())));
        }
    }

    /** Creates the main class that plugin.yml (here its parsed description) names, from the plug-in's loader. */
    public static JavaPlugin create(Server server, Map<?, ?> description, ClassLoader loader)
            throws ReflectiveOperationException {
        creatingServer = server;
        creatingDescription = description;
        try {
            Class<?> main = Class.forName(String.valueOf(description.get("main")), true, loader);
            return (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } finally {
            creatingServer = null;
            creatingDescription = null;
        }
    }

    public File getDataFolder() {
        return new File(new File(server.getWorldContainer(), "plugins"), name);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Logger getLogger() {
        return logger;
    }

    @Override
    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
