// Stand-in for Minecraft's RenderStateShard: one named piece of draw state with its setup.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    /** The beacon beam's shader. */
    protected static final RenderStateShard f_173068_ = shard("beacon_beam_shader");
    protected static final RenderStateShard f_173066_ = shard("shader");
    protected static final RenderStateShard f_173091_ = shard("shader");
    protected static final RenderStateShard f_173099_ = shard("shader");
    protected static final RenderStateShard f_173104_ = shard("shader");
    protected static final RenderStateShard f_110135_ = shard("additive_transparency");
    protected static final RenderStateShard f_110139_ = shard("translucent_transparency");
    protected static final RenderStateShard f_110114_ = shard("color_depth_write");
    protected static final RenderStateShard f_110115_ = shard("color_write");
    protected static final RenderStateShard f_110110_ = shard("no_cull");
    protected static final RenderStateShard f_110152_ = shard("lightmap");
    protected static final RenderStateShard f_110154_ = shard("overlay");

    private final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    private static RenderStateShard shard(String name) {
        // Setup and clear do nothing here; Minecraft's shards change render state such as
        // blending, culling or depth writes.
        return new RenderStateShard(name, () -> { }, () -> { });
    }

    public void setupRenderState() {
        setupState.run();
    }

    public void clearRenderState() {
        clearState.run();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Binds a texture: its PNG is loaded once from assets/<namespace>/<path> on the class path, and
     * a missing one is reported each time it is bound.
     */
    public static class TextureStateShard extends RenderStateShard {
        private static final Map<ResourceLocation, Boolean> LOADED = new ConcurrentHashMap<>();

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> {
                // Nothing is bound: setup only checks, once per location, that the PNG decodes,
                // and prints each time it did not.
                if (!LOADED.computeIfAbsent(texture, TextureStateShard::load)) {
                    System.out.println("Missing texture " + texture);
                }
            }, () -> { });
        }

        private static boolean load(ResourceLocation texture) {
            String path = "assets/" + texture.namespace() + "/" + texture.path();
            try (InputStream in = RenderStateShard.class.getClassLoader().getResourceAsStream(path)) {
                return in != null && ImageIO.read(in) != null;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
