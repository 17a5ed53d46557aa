// Stand-in for Minecraft's Mob: a living entity with a navigation.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();

    public Mob(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    public PathNavigation m_21573_() {
        return navigation;
    }
}
