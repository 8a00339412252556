// Stand-in for the Bukkit server API, not the real Bukkit: only the members that Random_teleport and the console call.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
