// Stand-in for Forge's ForgeEventFactory: posts the events the game fires.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;

public class ForgeEventFactory {
    public static EntityTeleportEvent.TeleportCommand onEntityTeleportCommand(Entity entity, double x, double y, double z) {
        EntityTeleportEvent.TeleportCommand event = new EntityTeleportEvent.TeleportCommand(entity, x, y, z);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }
}
