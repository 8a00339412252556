package briteren.random_teleport1;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Runs Random_teleport in the stand-in server, loaded through its plugin.yml as the server loads it. */
abstract class PluginServerTest {
    @TempDir
    File folder;
    Server server;
    final List<String> said = new ArrayList<>();

    void start(String onlineMode) throws Exception {
        Files.writeString(new File(folder, "server.properties").toPath(), "online-mode=" + onlineMode + "\n");
        restart();
    }

    /** Stops the server, if one runs, and starts a new one on the same folder with a new plug-in object. */
    void restart() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new Server(folder);
        server.output = said::add;
        server.loadPlugin(getClass().getClassLoader());
    }

    Player join(String name, boolean op) {
        Player player = server.join(name, false);
        player.setOp(op);
        return player;
    }

    /** What the line, typed by the sender, made the plug-in send to anyone. */
    String run(CommandSender sender, String line) {
        said.clear();
        server.dispatch(sender, line);
        return String.join("\n", said);
    }

    String console(String line) {
        return run(server.console, line);
    }

    File dataFile() {
        return new File(folder, "plugins/Random_teleport/data.yml");
    }

    Map<String, Object> data() throws Exception {
        return new Yaml().load(Files.readString(dataFile().toPath()));
    }

    /** The x of the middle of the first 64-block patch along z 0..63 whose biome matches; its z middle is 32. */
    int patchWhere(Predicate<Biome> wanted) {
        World world = server.getWorld("world");
        int x = 32;
        while (!wanted.test(world.getBiome(x, 32))) {
            x += 64;
        }
        return x;
    }
}
