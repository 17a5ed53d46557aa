// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        /** What endBatch drew since the client last emptied this list (at the start of each frame). */
        public final List<BufferBuilder> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, BufferBuilder::new);
        }

        /** Draws what was buffered: each type's state is set up, its vertices kept as drawn. */
        public void m_109911_() {
            for (BufferBuilder buffer : buffers.values()) {
                if (buffer.vertices.isEmpty()) continue;
                buffer.type.setupRenderState();
                drawn.add(buffer);
                buffer.type.clearRenderState();
            }
            buffers.clear();
        }
    }
}
