// Stand-in for Minecraft's ServerPlayer: a player on the server, with its permission level.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;

public class ServerPlayer extends Player {
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, String name, double x, double y, double z, int permissionLevel) {
        super(level, name, x, y, z);
        this.permissionLevel = permissionLevel;
    }

    /** The source of the commands this player types. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_20182_(), new Vec2(m_146909_(), m_146908_()), (ServerLevel) m_9236_(),
                permissionLevel, message -> m_5661_(message, false));
    }

    public void m_9107_(EntityAnchorArgument.Anchor fromAnchor, Entity target, EntityAnchorArgument.Anchor targetAnchor) {
        m_7618_(fromAnchor, targetAnchor.m_90377_(target));
    }
}
