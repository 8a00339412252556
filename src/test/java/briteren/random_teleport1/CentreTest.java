/*
 * Checks the offset commands: "rtp centre x z" stores X and Z in data.yml, "~" takes the sending
 * player's own coordinate, and "centre check" and "centre clear" read and reset the pair.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CentreTest extends PluginServerTest {
    @Test
    void rtpCentreSavesTheNumbers() throws Exception {
        start("true");
        assertTrue(console("rtp centre 100 -200").contains("the variables are set to: by X: 100 by Z: -200"));
        assertEquals(100, data().get("X"));
        assertEquals(-200, data().get("Z"));
    }

    @Test
    void tildeTakesThePlayersCoordinateAndBadArgumentsAreRefused() throws Exception {
        start("true");
        Player steve = join("Steve", true);
        run(steve, "rtp");
        // Steve is teleported first so that his x is almost surely not 0, which shows that "~"
        // reads the coordinate and does not fall back to a default; the cast truncates toward
        // zero.
        int x = (int) steve.getLocation().getX();
        assertTrue(run(steve, "rtp centre ~ 7").contains("by X: " + x + " by Z: 7"));
        assertTrue(console("rtp centre ~ 7").contains("'~' can only be used by players"));
        assertTrue(console("rtp centre ten 7").contains("incorrect number format"));
        assertTrue(console("rtp centre 5").contains("usage: /rtp centre <x> <z>"));
        // The three refused console commands leave X at the value the player set.
        assertEquals(x, data().get("X"));
    }

    @Test
    void centreChecksAndClears() throws Exception {
        start("true");
        console("rtp centre 30 40");
        assertTrue(console("centre check").contains("Offset: by X: 30, by Z: 40"));
        assertTrue(console("centre clear").contains("the values are reset!, X = 0, Z = 0"));
        assertEquals(0, data().get("X"));
        // A bare "centre" with no subcommand gets the usage text.
        assertTrue(console("centre").contains("Using: /centre"));
    }
}
