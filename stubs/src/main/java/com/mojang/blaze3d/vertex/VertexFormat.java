// Stand-in for Minecraft's VertexFormat: the elements a vertex holds, in order.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(List<String> elements) {
        this.elements = elements;
    }

    public List<String> elements() {
        return elements;
    }

    public enum Mode {
        QUADS
    }
}
