package net.dallaro.niceteleports.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's sounds, filled when the registration fires on the mod bus. Each is listed in
 * assets/niceteleports/sounds.json.
 */
public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "niceteleports");

    /** Played where a player stands when a /btp starts. */
    public static final RegistryObject<SoundEvent> BEAM_SOUND = SOUND_EVENTS.register("beam",
            () -> SoundEvent.m_262824_(new ResourceLocation("niceteleports", "beam")));

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
