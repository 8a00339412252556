/*
 * Checks start-up and shutdown. Enabling splits every Biome constant between the two data.yml
 * lists, with the five water biomes excluded, and logs three INFO lines ending with the offset "0
 * 0". Stopping the server disables the plug-in, and "stop" must be the last line logged. The log
 * is captured by a handler on the root logger.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import java.util.stream.Collectors;

import org.bukkit.block.Biome;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginServerTest {
    @Test
    void enableWritesBiomeListsAndDisableLogsStop() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Handler handler = new StreamHandler(log, new SimpleFormatter());
        // The handler is removed in finally so that later tests do not keep writing into this
        // buffer.
        Logger.getLogger("").addHandler(handler);
        try {
            start("true");
            Set<String> excluded = Set.of("OCEAN", "RIVER", "DEEP_OCEAN", "FROZEN_OCEAN", "FROZEN_RIVER");
            Map<String, Object> data = data();
            assertEquals(excluded, Set.copyOf((List<?>) data.get("biomes-black-list")));
            // Every Biome constant that is not excluded must be in biome-list, and nothing else
            // may be; the sets ignore order and duplicates.
            assertEquals(Arrays.stream(Biome.values()).map(Enum::name).filter(name -> !excluded.contains(name))
                    .collect(Collectors.toSet()), Set.copyOf((List<?>) data.get("biome-list")));
            // StreamHandler buffers what it writes, so it has to be flushed before the buffer is
            // read.
            handler.flush();
            for (String line : List.of("start", "all biomes have been successfully uploaded and saved",
                    "The offset has been set: 0 0")) {
                assertTrue(log.toString().contains("INFO: " + line + System.lineSeparator()), line);
            }
            server.stop();
            handler.flush();
            // endsWith proves that "stop" is the last thing logged, after onDisable runs.
            assertTrue(log.toString().endsWith("INFO: stop" + System.lineSeparator()));
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
    }
}
