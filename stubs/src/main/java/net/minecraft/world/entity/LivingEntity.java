// Stand-in for Minecraft's LivingEntity: an entity that may glide.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {

    public LivingEntity(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    /** Nothing glides with an elytra in the stand-in. */
    public boolean m_21255_() {
        return false;
    }
}
