// Stand-in for the Bukkit server API, not the real Bukkit: only the members that Random_teleport and the console call.
// A player's UUID is derived from his name, so the same name keeps the same UUID across restarts. Permissions
// are those that plugin.yml gives with default: op, so a player holds them when he is op.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final Consumer<String> output;
    private Location location;
    private boolean op;
    private boolean invulnerable;
    private float walkSpeed = 0.2f;

    public Player(String name, Location location, Consumer<String> output) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.output = output;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String node) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        output.accept("[" + name + "] " + message);
    }
}
