// Stand-in for Minecraft's RenderType: a named vertex format with the draw state it sets up.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

public class RenderType extends RenderStateShard {
    private final VertexFormat format;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        // Mode, buffer size and the crumbling and sort flags are dropped; Minecraft's RenderType
        // keeps and uses them.
        super(name, setupState, clearState);
        this.format = format;
    }

    public VertexFormat format() {
        return format;
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                () -> state.shards.forEach(RenderStateShard::setupRenderState),
                () -> state.shards.forEach(RenderStateShard::clearRenderState));
    }

    /** The shards a RenderType sets up, in the order they were given. */
    public static final class CompositeState {
        private final List<RenderStateShard> shards;

        private CompositeState(List<RenderStateShard> shards) {
            this.shards = shards;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> shards = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard shard) {
                // Shards are kept in call order, repeats included; Minecraft's builder fills one
                // slot per kind, with defaults for unset ones.
                shards.add(shard);
                return this;
            }

            public CompositeStateBuilder m_173292_(RenderStateShard shader) {
                return add(shader);
            }

            public CompositeStateBuilder m_173290_(RenderStateShard texture) {
                return add(texture);
            }

            public CompositeStateBuilder m_110685_(RenderStateShard transparency) {
                return add(transparency);
            }

            public CompositeStateBuilder m_110687_(RenderStateShard writeMask) {
                return add(writeMask);
            }

            public CompositeStateBuilder m_110661_(RenderStateShard cull) {
                return add(cull);
            }

            public CompositeStateBuilder m_110671_(RenderStateShard lightmap) {
                return add(lightmap);
            }

            public CompositeStateBuilder m_110677_(RenderStateShard overlay) {
                return add(overlay);
            }

            public CompositeState m_110691_(boolean outline) {
                // The outline flag is ignored; Minecraft records it in the state's outline
                // property.
                return new CompositeState(List.copyOf(shards));
            }
        }
    }
}
