// Stand-in for Minecraft's DefaultVertexFormat: the three formats the mod draws with.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class DefaultVertexFormat {
    /** NEW_ENTITY. */
    public static final VertexFormat f_85812_ =
            new VertexFormat(List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
    /** POSITION_COLOR_LIGHTMAP. */
    public static final VertexFormat f_85816_ = new VertexFormat(List.of("Position", "Color", "UV2"));
    /** POSITION_COLOR. */
    public static final VertexFormat f_85815_ = new VertexFormat(List.of("Position", "Color"));
}
