// Stand-in for the Bukkit server API, not the real Bukkit: only the members that Random_teleport and the console call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs this task once, after the given number of server ticks (20 a second). */
    public void runTaskLater(Plugin plugin, long delay) {
        plugin.getServer().runTaskLater(this, delay);
    }
}
