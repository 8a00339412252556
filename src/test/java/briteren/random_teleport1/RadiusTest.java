/*
 * Checks "set radius x z", which stores long-X in data.yml, and "set radius check". A zero or a
 * non-number is refused, and any other form gets the usage text. A negative radius is echoed as
 * typed but teleports within its absolute value.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class RadiusTest extends PluginServerTest {
    @Test
    void setRadiusSavesAndChecks() throws Exception {
        start("true");
        assertTrue(console("set radius 500 600").contains("The radius is set to the maximum by X: 500 by Z: 600"));
        assertEquals(500, data().get("long-X"));
        assertTrue(console("set radius check").contains("maximum distance by X: 500 by Z: 600"));
    }

    @Test
    void zeroAndNonNumbersAreRefusedAndOtherFormsGetTheUsage() throws Exception {
        start("true");
        assertTrue(console("set radius 0 5").contains("incorrect number format(It can't be = 0)"));
        assertTrue(console("set radius five 5").contains("incorrect number format"));
        // Neither refused command wrote long-X, so the key is still absent.
        assertEquals(null, data().get("long-X"));
        assertTrue(console("set radius 5").contains("Usage: set radius"));
        assertTrue(console("set size 5 5").contains("Usage: set radius"));
        assertTrue(console("set").contains("Usage: set radius"));
    }

    @Test
    void aNegativeRadiusIsShownAsTypedAndUsedAsItsAbsoluteValue() throws Exception {
        start("true");
        // The centre is the middle of a 64-block land patch (x, 32), so with radius 1 every
        // candidate lies in land over stone.
        int centre = patchWhere(biome -> !biome.name().contains("OCEAN") && !biome.name().contains("RIVER"));
        console("rtp centre " + centre + " 32");
        assertTrue(console("set radius -1 -1").contains("by X: -1 by Z: -1"));
        assertTrue(console("set radius check").contains("by X: 1 by Z: 1"));
        Player steve = join("Steve", false);
        assertTrue(run(steve, "rtp").contains("teleportation..."));
        Location at = steve.getLocation();
        int x = at.getBlockX(), z = at.getBlockZ();
        // The range runs from centre minus radius to just below centre plus radius, as in RtpTest:
        // for a centre of 96 and radius 1, x is 95 or 96 and z is 31 or 32.
        assertTrue(x >= centre - 1 && x <= centre && z >= 31 && z <= 32);
    }
}
