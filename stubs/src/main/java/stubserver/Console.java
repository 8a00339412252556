// Stand-in for a Bukkit server's console, not a real server: it loads the plug-in jars in <folder>/plugins,
// advances one tick each 50 ms and reads lines from standard input. Plug-in commands run as the console;
// join, quit, op, as, damage, kill, tab and where stand in for the players; stop (or the end of input) stops it.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Runs a test server from the command line: main loads each jar in the plugins folder, then
 * alternates between ticking every 50 ms and handing each typed line to run, which a reader thread
 * feeds through a queue and ends with stop at the end of input. Unlike a real Bukkit server,
 * players join, take damage and die only when a line says so, the damage and death events carry no
 * cause or amount, and a line with too few words prints the usage instead.
 */
public final class Console {
    private static final long TICK_NANOS = 50_000_000L;
    private static final String USAGE = "console lines: join NAME [nether] | quit NAME | op NAME | as NAME LINE"
            + " | damage NAME | kill NAME | tab WHO LINE | where NAME | stop | a plug-in command";

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        File folder = new File(args.length > 0 ? args[0] : ".");
        File properties = new File(folder, "server.properties");
        if (!properties.exists()) {
            Files.createDirectories(folder.toPath());
            Files.writeString(properties.toPath(), "online-mode=true\n");
        }
        Server server = new Server(folder);
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()));
        }
        System.out.println(USAGE);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.out.println("input: " + e.getMessage());
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime() + TICK_NANOS;
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line == null) {
                server.tick();
                nextTick += TICK_NANOS;
            } else if (!run(server, line.stripLeading())) {
                break;
            }
        }
        server.stop();
    }

    /** Runs one typed line; false once the server is to stop. */
    static boolean run(Server server, String line) {
        String[] words = line.split("\\s+", 3);
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "stop" -> {
                    return false;
                }
                case "join" -> server.join(words[1], words.length > 2 && words[2].trim().equals("nether"));
                case "quit" -> server.quit(words[1]);
                case "op" -> player(server, words[1]).setOp(true);
                case "as" -> server.dispatch(player(server, words[1]), words[2]);
                case "damage" -> server.getPluginManager().callEvent(new EntityDamageEvent(player(server, words[1])));
                case "kill" -> server.getPluginManager().callEvent(new PlayerDeathEvent(player(server, words[1])));
                case "tab" -> System.out.println(server.tabComplete(
                        words[1].equals("console") ? server.console : player(server, words[1]), words[2]));
                case "where" -> {
                    Player player = player(server, words[1]);
                    Location at = player.getLocation();
                    System.out.println(player.getName() + ": " + at.getWorld().getName() + " " + at.getX() + " "
                            + at.getY() + " " + at.getZ() + " biome "
                            + at.getWorld().getBiome(at.getBlockX(), at.getBlockZ()) + ", walk speed "
                            + player.getWalkSpeed() + ", invulnerable " + player.isInvulnerable());
                }
                default -> server.dispatch(server.console, line);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println(USAGE);
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
        }
        return true;
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }
}
