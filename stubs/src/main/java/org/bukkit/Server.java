// Stand-in for the Bukkit server API, not the real Bukkit: only the members that Random_teleport and the console call.
// The server holds the worlds "world" and "world_nether", the online players, the loaded plug-ins with their
// commands, the registered listeners and the tasks waiting for a tick. What it tells a sender goes to output.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private record Task(Runnable task, long dueTick) {
    }

    /** What is saved of a player who leaves and given back when he joins again. */
    private record SavedPlayer(float walkSpeed, boolean invulnerable) {
    }

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, SavedPlayer> saved = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    public Consumer<String> output = System.out::println;
    public final CommandSender console = message -> output.accept(message);

    public Server(File folder) {
        this.folder = folder;
        worlds.put("world", new World("world", World.Environment.NORMAL));
        worlds.put("world_nether", new World("world_nether", World.Environment.NETHER));
        Bukkit.setServer(this);
    }

    public File getWorldContainer() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    /**
     * A player joins at 0 64 0 of world, or at 0 32 0 of world_nether, as a new Player object with the walk speed
     * and invulnerability saved when he left, and PlayerJoinEvent fires.
     */
    public Player join(String name, boolean nether) {
        World world = getWorld(nether ? "world_nether" : "world");
        Player player = new Player(name, new Location(world, 0, nether ? 32 : 64, 0), console::sendMessage);
        SavedPlayer data = saved.remove(name.toLowerCase());
        if (data != null) {
            player.setWalkSpeed(data.walkSpeed());
            player.setInvulnerable(data.invulnerable());
        }
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** PlayerQuitEvent fires, then the player leaves and his walk speed and invulnerability are saved. */
    public void quit(String name) {
        Player player = getPlayer(name);
        if (player != null) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(name.toLowerCase());
            saved.put(name.toLowerCase(), new SavedPlayer(player.getWalkSpeed(), player.isInvulnerable()));
        }
    }

    /** Reads plugin.yml from the loader, creates the main class it names and enables it. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("no plugin.yml");
            }
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = JavaPlugin.create(this, description, loader);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Disables every plug-in, as the server does when it stops. */
    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    private PluginCommand findCommand(String name) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(name);
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    /** Hands a typed line "name arg1 arg2" to the executor of the command of that name. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = findCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * The completions for the last word of a line; a line that ends with a space completes a new, empty word.
     * A completer that answers null gets the online players' names.
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.stripLeading().replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = findCommand(words[0]);
        if (command == null || words.length < 2) {
            return List.of();
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<String> offered = command.getTabCompleter() == null ? null
                : command.getTabCompleter().onTabComplete(sender, command, words[0], args);
        if (offered == null) {
            offered = getOnlinePlayers().stream().map(Player::getName).toList();
        }
        String last = args[args.length - 1].toLowerCase();
        return offered.stream().filter(offer -> offer.toLowerCase().startsWith(last)).toList();
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.add(new Task(task, currentTick + delay));
    }

    /** Advances one server tick (50 ms) and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        List<Task> due = tasks.stream().filter(task -> task.dueTick() <= currentTick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.task().run());
    }
}
