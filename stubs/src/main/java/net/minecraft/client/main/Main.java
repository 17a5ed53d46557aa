// Stand-in for Minecraft's client start: a singleplayer game played from the console.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Main {

    /**
     * Joins one player per name and plays 20 ticks a second: the lines typed so far run ("/beam on"
     * as the local player, "Bob: /beam on" as Bob, "stop" or the end of input ends), the server
     * ticks, the client draws a frame.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("Usage: Main <player name> [more player names]");
            return;
        }
        MinecraftServer server = start(args);
        Queue<String> typed = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    typed.add(line);
                }
            } catch (IOException ignored) {
                // Input that breaks off ends the game like the end of input.
            }
            typed.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long nextTick = System.currentTimeMillis() + 50;
            for (String line; (line = typed.poll()) != null; ) {
                if (line.isBlank()) continue;
                if (line.trim().equals("stop")) {
                    Minecraft.m_91087_().leave();
                    server.stop();
                    return;
                }
                run(server, line.trim());
            }
            server.tick();
            Minecraft.m_91087_().frame();
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }

    /**
     * Loads the mods, starts the server, joins the players 4 blocks apart along x at y 64 (the
     * first is the local player with permission level 4, the others level 0), adds a Pig and opens
     * the client on the overworld.
     */
    public static MinecraftServer start(String... names) throws Exception {
        ModLoader.loadMods(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        for (int i = 0; i < names.length; i++) {
            server.join(names[i], i == 0 ? 4 : 0, 4 * i, 64, 0);
        }
        ServerLevel overworld = server.overworld();
        overworld.addFreshEntity(new PathfinderMob(overworld, "Pig", 4 * names.length, 64, 0));
        Minecraft.m_91087_().open(overworld.players().get(0));
        return server;
    }

    /** Runs a line as the player it names ("Bob: /beam on"), or else as the local player. */
    private static void run(MinecraftServer server, String line) {
        ServerPlayer sender = Minecraft.m_91087_().player;
        int colon = line.indexOf(": ");
        if (colon > 0) {
            String name = line.substring(0, colon);
            for (ServerPlayer player : server.overworld().players()) {
                if (player.m_5446_().getString().equals(name)) {
                    sender = player;
                    line = line.substring(colon + 2);
                }
            }
        }
        server.getCommands().performPrefixedCommand(sender.createCommandSourceStack(), line);
    }
}
