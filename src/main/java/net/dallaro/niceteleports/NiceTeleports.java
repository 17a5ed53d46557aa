package net.dallaro.niceteleports;

import net.dallaro.niceteleports.packets.ModNetworking;
import net.dallaro.niceteleports.sound.ModSounds;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start, constructed by the loader. The event handlers register themselves through
 * their @Mod.EventBusSubscriber annotations.
 */
@Mod("niceteleports")
public class NiceTeleports {

    public NiceTeleports() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModSounds.register(modEventBus);
        ModNetworking.register();
    }
}
