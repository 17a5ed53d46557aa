// Stand-in for Minecraft's BufferBuilder: records the vertices written for one RenderType.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public final RenderType type;
    /** Each vertex: transformed x, y, z, then r, g, b, a, then u, v, then the packed light. */
    public final List<float[]> vertices = new ArrayList<>();
    private final List<String> written = new ArrayList<>();
    private float[] vertex = new float[10];

    public BufferBuilder(RenderType type) {
        this.type = type;
    }

    private VertexConsumer element(String name, int at, float... values) {
        written.add(name);
        System.arraycopy(values, 0, vertex, at, values.length);
        return this;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector3f position = pose.transformPosition(x, y, z, new Vector3f());
        return element("Position", 0, position.x, position.y, position.z);
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return element("Color", 3, red, green, blue, alpha);
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return element("UV0", 7, u, v);
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        // The overlay value is dropped and nothing is stored, unlike Minecraft's BufferBuilder,
        // which writes it into the vertex.
        return element("UV1", 0);
    }

    @Override
    public VertexConsumer m_85969_(int packedLight) {
        return element("UV2", 9, packedLight);
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        // The normal is dropped too, where Minecraft's BufferBuilder stores it; only the element
        // name is checked.
        return element("Normal", 0);
    }

    /** Ends the vertex; its elements must be the format's, in its order. */
    @Override
    public void m_5752_() {
        List<String> expected = type.format().elements();
        if (!written.equals(expected)) {
            throw new IllegalStateException("Vertex of " + type + " wrote " + written + " but its format is " + expected);
        }
        vertices.add(vertex);
        vertex = new float[10];
        written.clear();
    }
}
