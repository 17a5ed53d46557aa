// Stand-in for Minecraft's client: its level, local player, queued work, sounds and frames.
package net.minecraft.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final List<String> NOTHING_DRAWN = List.of("Frame: nothing drawn");

    public @Nullable ClientLevel f_91073_;
    /** The local player; in this singleplayer game, the server's own player object. */
    public @Nullable ServerPlayer player;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
    private List<String> lastFrame = NOTHING_DRAWN;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** Opens the client on the level of its local player. */
    public void open(ServerPlayer player) {
        this.player = player;
        // The client level wraps the server's level directly, with no network copy as in
        // Minecraft's real client.
        this.f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        work.clear();
        lastFrame = NOTHING_DRAWN;
    }

    /** Leaves the world: the client level is unloaded. */
    public void leave() {
        if (f_91073_ != null) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(f_91073_));
        f_91073_ = null;
        player = null;
    }

    /** Queues work for the next frame. */
    public void tell(Runnable task) {
        work.add(task);
    }

    /**
     * Runs the queued work, then posts each render stage with a new PoseStack and a camera at the
     * local player's eyes. When it draws something other than the frame before, it prints a line
     * per RenderType drawn.
     */
    public void frame() {
        for (Runnable task; (task = work.poll()) != null; ) {
            task.run();
        }
        if (f_91073_ == null || player == null) return;
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        buffers.drawn.clear();
        Camera camera = new Camera(EntityAnchorArgument.Anchor.EYES.m_90377_(player));
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            // Every stage is posted back to back with a fresh identity PoseStack, outside any real
            // render pass.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
        }
        List<String> lines = describe(buffers.drawn);
        if (!lines.equals(lastFrame)) lines.forEach(System.out::println);
        lastFrame = lines;
    }

    private static List<String> describe(List<BufferBuilder> drawn) {
        Map<String, List<float[]>> byType = new LinkedHashMap<>();
        for (BufferBuilder buffer : drawn) {
            byType.computeIfAbsent(buffer.type.toString(), name -> new ArrayList<>()).addAll(buffer.vertices);
        }
        if (byType.isEmpty()) return NOTHING_DRAWN;
        List<String> lines = new ArrayList<>();
        byType.forEach((name, vertices) -> {
            // Vertices from all buffers with the same RenderType name are pooled, so one line
            // covers every draw of that type in the frame.
            StringBuilder line = new StringBuilder("Frame: " + name + " " + vertices.size() + " vertices");
            for (int axis = 0; axis < 3; axis++) {
                float min = Float.MAX_VALUE;
                float max = -Float.MAX_VALUE;
                for (float[] vertex : vertices) {
                    min = Math.min(min, vertex[axis]);
                    max = Math.max(max, vertex[axis]);
                }
                line.append(" ").append("xyz".charAt(axis)).append(" ").append(round(min)).append("..").append(round(max));
            }
            lines.add(line.toString());
        });
        return lines;
    }

    private static double round(float value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Plays a sound that reached this client, when assets/<ns>/sounds.json lists it and its files exist. */
    public void playSound(SoundEvent sound, double x, double y, double z) {
        ResourceLocation id = sound.getLocation();
        // Nothing is played: the stub only prints whether the event and its sound files were
        // found.
        System.out.println((isKnown(id) ? "Sound " : "Unknown sound ") + id + " at " + x + " " + y + " " + z);
    }

    private static boolean isKnown(ResourceLocation id) {
        ClassLoader loader = Minecraft.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream("assets/" + id.namespace() + "/sounds.json")) {
            if (in == null) return false;
            JsonObject event = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject(id.path());
            if (event == null) return false;
            for (JsonElement name : event.getAsJsonArray("sounds")) {
                String[] parts = name.getAsString().split(":", 2);
                if (loader.getResource("assets/" + parts[0] + "/sounds/" + parts[1] + ".ogg") == null) return false;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
