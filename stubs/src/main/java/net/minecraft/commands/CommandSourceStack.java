// Stand-in for Minecraft's CommandSourceStack: who runs a command, from where, and where its messages go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final @Nullable Entity entity;
    private final Vec3 position;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(@Nullable Entity entity, Vec3 position, Vec2 rotation, ServerLevel level,
                              int permissionLevel, Consumer<Component> output) {
        this.entity = entity;
        this.position = position;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public @Nullable Entity getEntity() {
        return entity;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vec2 getRotation() {
        return rotation;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException(Component.m_237115_("permissions.requires.player"));
    }

    public Entity m_81374_() throws CommandSyntaxException {
        if (entity != null) return entity;
        throw new CommandSyntaxException(Component.m_237115_("permissions.requires.entity"));
    }

    public @Nullable ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public EntityAnchorArgument.Anchor m_81378_() {
        // Always feet here; Minecraft returns the stack's stored anchor, which "execute anchored"
        // can change.
        return EntityAnchorArgument.Anchor.FEET;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // The admin broadcast flag is ignored; Minecraft may also relay the message to operators
        // when it is true.
        output.accept(message.get());
    }

    public void m_81352_(Component message) {
        output.accept(message);
    }
}
