// Stand-in for Minecraft's MobEffects: the effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
    /** Slowness. */
    public static final MobEffect f_19597_ = new MobEffect();
}
