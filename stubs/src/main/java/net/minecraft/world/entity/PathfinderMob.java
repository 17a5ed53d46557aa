// Stand-in for Minecraft's PathfinderMob, such as a pig.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }
}
