// Stand-in for the Bukkit server API, not the real Bukkit: only the members that Random_teleport and the console call.
package org.bukkit;

public enum ChatColor {
    RED("§c"), GREEN("§a"), GOLD("§6");

    private final String code;

    ChatColor(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
