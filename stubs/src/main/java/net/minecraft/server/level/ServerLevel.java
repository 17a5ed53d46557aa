// Stand-in for Minecraft's ServerLevel: the server's world.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> players() {
        return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public void addFreshEntity(Entity entity) {
        // Posts no join event and returns nothing; Minecraft's method returns whether the entity
        // was added, after Forge's EntityJoinLevelEvent.
        entities().add(entity);
    }
}
