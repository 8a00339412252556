/*
 * Checks that a non-op player gets the same refusal from every admin command form, including "rtp
 * Steve", an unknown rtp subcommand, "centre check" and "set radius check", while plain rtp still
 * teleports him.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PermissionTest extends PluginServerTest {
    @Test
    void aPlayerWhoIsNotOpIsRefusedEveryGuardedCommand() throws Exception {
        start("true");
        // Steve is online so that "rtp Steve" names a real player and the refusal can only come
        // from the missing rights.
        join("Steve", false);
        Player bob = join("Bob", false);
        for (String line : List.of("rtp centre 1 1", "rtp excludeBiome FOREST", "rtp includeBiome OCEAN",
                "rtp blockedBiome", "rtp Steve", "rtp somewhere", "centre check", "set radius check")) {
            assertTrue(run(bob, line).contains("You don't have the rights to execute this command!"), line);
        }
        assertTrue(run(bob, "rtp").contains("teleportation..."));
    }
}
