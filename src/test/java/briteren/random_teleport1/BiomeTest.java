/*
 * Checks the rtp subcommands that move biome names between the allowed list "biome-list" and the
 * excluded list "biomes-black-list", reading data.yml back after the console commands. Each test
 * starts in online mode, where five water biomes begin excluded. The first test restarts to show
 * that a new plug-in object reads the saved lists back from data.yml.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class BiomeTest extends PluginServerTest {
    /**
     * Returns the named list from data.yml as parsed by SnakeYAML; a missing key gives null, so
     * the contains checks would throw instead of failing cleanly.
     */
    List<?> list(String key) throws Exception {
        return (List<?>) data().get(key);
    }

    @Test
    void excludeBiomeMovesItToTheBlackListAndSavesBoth() throws Exception {
        start("true");
        // Lower-case "forest" is accepted and reported as FOREST, so the name is upper-cased
        // before it is matched against the Biome constants.
        assertTrue(console("rtp excludeBiome forest").contains("Biomes FOREST has been added to the excluded list"));
        assertTrue(list("biomes-black-list").contains("FOREST"));
        assertFalse(list("biome-list").contains("FOREST"));
        // OCEAN is one of the five biomes excluded at start-up, so excluding it again only reports
        // it.
        assertTrue(console("rtp excludeBiome OCEAN").contains("Biomes OCEAN is already in the excluded list"));
        // A name that matches no Biome constant is echoed back as it was typed.
        assertTrue(console("rtp excludeBiome lava_lake").contains("Biomes lava_lake does not exist"));
        assertTrue(console("rtp excludeBiome").contains("usage: /rtp excludeBiome <biome>"));
        // The new plug-in object has to read the saved lists from data.yml, so FOREST must still
        // be excluded.
        restart();
        assertTrue(console("rtp excludeBiome FOREST").contains("Biomes FOREST is already in the excluded list"));
    }

    @Test
    void russianNamesWorkWhileTheSenderSpeaksRussian() throws Exception {
        start("true");
        console("lang RU");
        assertTrue(console("rtp excludeBiome лес").contains("биом FOREST был добавлен в список исключенных"));
        assertTrue(console("rtp includeBiome океан").contains("биом OCEAN был удален из списка исключенных"));
        assertTrue(list("biomes-black-list").contains("FOREST"));
        assertTrue(list("biome-list").contains("OCEAN"));
    }

    @Test
    void includeBiomeTakesItOffTheBlackList() throws Exception {
        start("true");
        assertTrue(console("rtp includeBiome RIVER").contains("Biomes RIVER was removed from the list of excluded"));
        assertFalse(list("biomes-black-list").contains("RIVER"));
        assertTrue(list("biome-list").contains("RIVER"));
        assertTrue(console("rtp includeBiome PLAINS").contains("Biome PLAINS is not in the excluded list."));
        assertTrue(console("rtp includeBiome lava_lake").contains("Biomes lava_lake does not exist"));
    }

    @Test
    void blockedBiomeListsTheExcludedOnesOrSaysThereAreNone() throws Exception {
        start("true");
        String listed = console("rtp blockedBiome");
        // "§a" is the code that ChatColor.GREEN prints as, so the listing starts with a green
        // heading and has one "- NAME" line per excluded biome.
        assertTrue(listed.startsWith("§aForbidden biomes for teleportation:") && listed.contains("- FROZEN_RIVER"));
        for (String biome : List.of("OCEAN", "RIVER", "DEEP_OCEAN", "FROZEN_OCEAN", "FROZEN_RIVER")) {
            console("rtp includeBiome " + biome);
        }
        // Including all five default exclusions empties the list, which switches the reply to the
        // none message.
        assertTrue(console("rtp blockedBiome").contains("No forbidden biomes for teleportation."));
        assertTrue(console("rtp somewhere").contains("usage: /rtp centre / excludeBiome / includeBiome"));
    }
}
