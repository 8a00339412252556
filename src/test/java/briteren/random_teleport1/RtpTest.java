/*
 * Checks the player's rtp. It must land on solid ground inside the centre and radius, outside the
 * excluded biomes, and freeze the player for 100 ticks. It is refused after damage until death,
 * during a cooldown, with a zero radius in data.yml, and when only excluded biomes or water are in
 * range. Other checks cover the nether and "rtp <nick>". Ticks are advanced by hand through
 * server.tick.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;

class RtpTest extends PluginServerTest {
    /**
     * The five biomes excluded at start-up.
     */
    static final List<Biome> EXCLUDED = List.of(Biome.OCEAN, Biome.RIVER, Biome.DEEP_OCEAN, Biome.FROZEN_OCEAN,
            Biome.FROZEN_RIVER);

    @Test
    void rtpLandsOnSolidGroundInsideTheRadiusAndFreezesFor100Ticks() throws Exception {
        start("true");
        console("rtp centre 1000 -2000");
        console("set radius 300 400");
        Player steve = join("Steve", false);
        assertTrue(run(steve, "rtp").contains("teleportation..."));
        Location at = steve.getLocation();
        int x = at.getBlockX(), y = (int) at.getY(), z = at.getBlockZ();
        // Centre 1000 -2000 with radius 300 400 gives x in [700, 1300) and z in [-2400, -1600).
        assertTrue(x >= 700 && x < 1300 && z >= -2400 && z < -1600, x + " " + z);
        World world = at.getWorld();
        // Air with a solid block below means the player stands on stone: in world that is y 64 on
        // land, because oceans and rivers have water up to y 63.
        assertEquals(Material.AIR, world.getBlockAt(x, y, z).getType());
        assertTrue(world.getBlockAt(x, y - 1, z).getType().isSolid());
        assertFalse(EXCLUDED.contains(world.getBiome(x, z)));
        // A walk speed of 0 together with invulnerability is the freeze after the teleport.
        assertEquals(0f, steve.getWalkSpeed());
        assertTrue(steve.isInvulnerable());
        // After 99 ticks the freeze still holds, and the 100th tick ends it, so the release is
        // scheduled 100 ticks (5 seconds at 50 ms a tick) after the teleport.
        for (int tick = 1; tick < 100; tick++) {
            server.tick();
        }
        assertTrue(steve.isInvulnerable());
        server.tick();
        assertEquals(0.2f, steve.getWalkSpeed());
        assertFalse(steve.isInvulnerable());
        // Alex quits while frozen. The server saves his walk speed and invulnerability when he
        // quits and restores them when he joins, so 0.2 and not invulnerable show that the plug-in
        // lifted the freeze when he left.
        run(join("Alex", false), "rtp");
        server.quit("Alex");
        Player alex = join("Alex", false);
        assertEquals(0.2f, alex.getWalkSpeed());
        assertFalse(alex.isInvulnerable());
    }

    @Test
    void rtpIsRefusedAfterDamageUntilDeathAndBetweenUses() throws Exception {
        start("true");
        Player steve = join("Steve", false);
        // A damage event blocks rtp, and a death event lifts the block.
        server.getPluginManager().callEvent(new EntityDamageEvent(steve));
        assertTrue(run(steve, "rtp").contains("You must not take damage for"));
        server.getPluginManager().callEvent(new PlayerDeathEvent(steve));
        assertTrue(run(steve, "rtp").contains("teleportation..."));
        // A second rtp straight after a successful one hits the cooldown.
        assertTrue(run(steve, "rtp").contains("You cannot use this command for another"));
        assertTrue(console("rtp").contains("Only players can use it"));
    }

    @Test
    void aZeroRadiusInDataYmlIsRefused() throws Exception {
        Files.createDirectories(dataFile().getParentFile().toPath());
        // data.yml is written before start so that the plug-in reads long-X 0; the rtp is refused
        // and Steve stays at x 0.
        Files.writeString(dataFile().toPath(), "long-X: 0\n");
        start("true");
        Player steve = join("Steve", false);
        assertTrue(run(steve, "rtp").contains("The maximum teleportation coordinates cannot be = 0"));
        assertEquals(0, (int) steve.getLocation().getX());
    }

    @Test
    void inTheNetherThePlayerLandsUnderTheRoof() throws Exception {
        start("true");
        // server.join with true puts Steve in world_nether at 0 32 0, without op.
        Player steve = server.join("Steve", true);
        assertTrue(run(steve, "rtp").contains("teleportation..."));
        assertEquals("world_nether", steve.getWorld().getName());
        // The nether is stone up to y 31 and from y 127, so y 32 is the first air above the floor,
        // well under the roof.
        assertEquals(32, (int) steve.getLocation().getY());
    }

    @Test
    void noSuitableLocationInExcludedBiomesOrOverWater() throws Exception {
        start("true");
        console("set radius 1 1");
        // With radius 1 and the centre in an excluded patch, every candidate biome is excluded.
        console("rtp centre " + patchWhere(EXCLUDED::contains) + " 32");
        assertTrue(run(join("Steve", true), "rtp").contains("there is no suitable biome"));
        // An ocean biome that is not excluded passes the biome check but has water from y 56 to
        // 63, so no candidate has solid ground.
        console("rtp centre " + patchWhere(biome -> biome.name().contains("OCEAN") && !EXCLUDED.contains(biome)) + " 32");
        assertTrue(run(join("Alex", true), "rtp").contains("no suitable location found:(, please try again"));
    }

    @Test
    void rtpNickMovesThePlayerAndChargesTheCooldownToTheSender() throws Exception {
        start("true");
        Player steve = join("Steve", false);
        Player alex = join("Alex", true);
        // The op Alex moves Steve while staying at x 0 himself.
        assertTrue(run(alex, "rtp Steve").contains("teleportation..."));
        assertTrue(steve.getLocation().getX() != 0 || steve.getLocation().getZ() != 0);
        assertEquals(0, (int) alex.getLocation().getX());
        // The cooldown is charged to Alex as the sender, while Steve can still use rtp himself.
        assertTrue(run(alex, "rtp").contains("You cannot use this command for another"));
        assertTrue(run(steve, "rtp").contains("teleportation..."));
        Location before = steve.getLocation();
        console("rtp steve");
        // Server.getPlayer lower-cases names, so "steve" finds Steve; comparing by reference shows
        // that a new Location was set.
        assertTrue(steve.getLocation() != before);
    }
}
