// Stand-in for the Bukkit server API, not the real Bukkit: only the members that Random_teleport and the console call.
// Plain terrain from a formula, nothing stored: the biome changes by 64x64-block patch; NORMAL is solid below
// y 64 with water at y 56 to 63 in ocean and river biomes; NETHER is solid up to y 31 and from y 127 up.
package org.bukkit;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class World {
    public enum Environment { NORMAL, NETHER }

    private final String name;
    private final Environment environment;

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public int getMaxHeight() {
        return 256;
    }

    public Biome getBiome(int x, int z) {
        long patch = Math.floorDiv(x, 64) * 73856093L ^ Math.floorDiv(z, 64) * 19349663L;
        return Biome.values()[(int) Math.floorMod(patch, (long) Biome.values().length)];
    }

    public Block getBlockAt(int x, int y, int z) {
        if (environment == Environment.NETHER) {
            return new Block(y <= 31 || y >= 127 ? Material.STONE : Material.AIR);
        }
        if (y >= 64) {
            return new Block(Material.AIR);
        }
        String biome = getBiome(x, z).name();
        boolean water = y >= 56 && (biome.contains("OCEAN") || biome.contains("RIVER"));
        return new Block(water ? Material.WATER : Material.STONE);
    }
}
