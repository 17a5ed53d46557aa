package net.dallaro.niceteleports;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.dallaro.niceteleports.command.DelayedAction;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts a new game for each test as the start does (Alice the local player with level 4, Bob
 * level 0, a Pig) and keeps what the game prints.
 */
public abstract class GameTest {
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    static {
        PrintStream capture = new PrintStream(PRINTED, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
    }

    protected MinecraftServer server;
    protected ServerPlayer alice;
    protected ServerPlayer bob;
    protected PathfinderMob pig;

    @BeforeEach
    void startGame() throws Exception {
        DelayedAction.clearAll();
        PlayerFreezeSystem.unfreezeAll();
        server = Main.start("Alice", "Bob");
        List<ServerPlayer> players = server.overworld().players();
        alice = players.get(0);
        bob = players.get(1);
        pig = (PathfinderMob) server.overworld().entities().get(2);
        printed();
    }

    @AfterEach
    void leaveGame() {
        Minecraft.m_91087_().leave();
        server.stop();
    }

    /** Types a line as the player, draws the next frame and returns what was printed. */
    protected String type(ServerPlayer player, String line) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        Minecraft.m_91087_().frame();
        return printed();
    }

    /** Runs server ticks, each followed by a frame, and returns what was printed. */
    protected String ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            Minecraft.m_91087_().frame();
        }
        return printed();
    }

    protected static String printed() {
        String text = PRINTED.toString(StandardCharsets.UTF_8);
        PRINTED.reset();
        return text;
    }
}
