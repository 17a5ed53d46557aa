// Stand-in for Minecraft's MinecraftServer: the overworld, its players, the commands and the tick.
package net.minecraft.server;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.LevelEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();
    private final Commands commands = new Commands();

    /** Starts the server: the mods register their commands on its dispatcher. */
    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ServerPlayer join(String name, int permissionLevel, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(overworld, name, x, y, z, permissionLevel);
        overworld.addFreshEntity(player);
        return player;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The server's own source: no entity, permission level 4, messages printed as "[Server] text". */
    public CommandSourceStack createCommandSourceStack() {
        // Places the source at the origin; Minecraft's server source sits at the overworld's spawn
        // point.
        return new CommandSourceStack(null, Vec3.f_82478_, new Vec2(0, 0), overworld, 4,
                message -> System.out.println("[Server] " + message.getString()));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (Entity entity : List.copyOf(overworld.entities())) {
            if (entity instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            } else if (entity instanceof LivingEntity living) {
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Stops the server, unloading its level. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(overworld));
    }
}
