/*
 * Checks tab completion. The rtp completer offers online names, then the admin subcommands that
 * only an op gets. Biome arguments are offered in the sender's language, with excludeBiome
 * offering allowed biomes and includeBiome excluded ones. The centre, set and lang completers
 * offer fixed words. The server keeps only the offers that start with the last typed word, which
 * here is always empty.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TabTest extends PluginServerTest {
    @Test
    void rtpOffersPlayersAndTheSubCommandsTheSenderMayUse() throws Exception {
        start("true");
        Player alex = join("Alex", true);
        Player bob = join("Bob", false);
        // For the op Alex, the names of the online players come first, then the four subcommands
        // in this order.
        assertEquals(List.of("Alex", "Bob", "centre", "excludeBiome", "includeBiome", "blockedBiome"),
                server.tabComplete(alex, "rtp "));
        assertEquals(List.of("Alex", "Bob"), server.tabComplete(bob, "rtp "));
        // A non-op gets nothing for a biome argument.
        assertEquals(List.of(), server.tabComplete(bob, "rtp excludeBiome "));
        List<String> excludable = server.tabComplete(alex, "rtp excludeBiome ");
        // excludeBiome offers only biomes not yet excluded, so OCEAN, which is excluded by
        // default, is missing.
        assertTrue(excludable.contains("FOREST") && !excludable.contains("OCEAN"));
        assertEquals(Set.of("OCEAN", "RIVER", "DEEP_OCEAN", "FROZEN_OCEAN", "FROZEN_RIVER"),
                Set.copyOf(server.tabComplete(alex, "rtp includeBiome ")));
    }

    @Test
    void biomesAreOfferedByTheirRussianNamesInRussian() throws Exception {
        start("true");
        Player alex = join("Alex", true);
        run(alex, "lang RU");
        List<String> includable = server.tabComplete(alex, "rtp includeBiome ");
        // In Russian, includeBiome offers the excluded biomes by their Russian names, and the
        // allowed forest is not among them.
        assertTrue(includable.containsAll(List.of("океан", "река", "глубокий_океан")) && !includable.contains("лес"));
        List<String> excludable = server.tabComplete(alex, "rtp excludeBiome ");
        // The English constant name is not offered next to its Russian name.
        assertTrue(excludable.contains("лес") && !excludable.contains("FOREST"));
    }

    @Test
    void centreSetAndLangOfferTheirSubCommands() throws Exception {
        start("true");
        Player alex = join("Alex", true);
        // The last word is empty, so every offer passes the prefix filter, in the completer's
        // order.
        assertEquals(List.of("check", "clear"), server.tabComplete(alex, "centre "));
        assertEquals(List.of("radius"), server.tabComplete(alex, "set "));
        assertEquals(List.of("check"), server.tabComplete(alex, "set radius "));
        assertEquals(List.of("RU", "EN", "check"), server.tabComplete(alex, "lang "));
    }
}
