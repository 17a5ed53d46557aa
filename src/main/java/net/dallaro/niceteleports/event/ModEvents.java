/*
 * Hooks the beam and beam-teleport commands into the command dispatcher that RegisterCommandsEvent
 * supplies, each time that event fires on the FORGE bus.
 */
package net.dallaro.niceteleports.event;

import net.dallaro.niceteleports.command.BeamCommand;
import net.dallaro.niceteleports.command.BeamTPCommand;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "niceteleports", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        BeamCommand.register(event.getDispatcher());
        BeamTPCommand.register(event.getDispatcher());
    }

}
