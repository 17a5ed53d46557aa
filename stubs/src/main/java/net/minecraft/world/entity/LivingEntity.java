// Stand-in for Minecraft's LivingEntity: an entity that can carry effects.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Set<MobEffect> effects = new HashSet<>();

    public LivingEntity(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect);
    }

    /** Nothing glides with an elytra in the stand-in. */
    public boolean m_21255_() {
        return false;
    }
}
