/*
 * Builds the render types that LightBeamRenderer picks for each BeamRenderMode. Every factory
 * calls RenderType.m_173215_ with quads, a 256 buffer and no crumbling. The factories differ in
 * vertex format, shader, texture, transparency, write mask and the flag passed to the final
 * composite call. Textured factories take the texture location as a parameter and use format
 * f_85812_, and each call builds a new RenderType with nothing cached here.
 */
package net.dallaro.niceteleports.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class ModRenderTypes extends RenderType {
    /**
     * Only forwards to the superclass; nothing in this file calls it, and the class serves as a
     * holder for the static factories.
     */
    private ModRenderTypes(String name, VertexFormat vertexFormat, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, vertexFormat, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /**
     * Shares shader f_173068_ with beamTexturedGlowing but uses transparency f_110135_ and write
     * mask f_110115_ where that one uses f_110139_ and f_110114_.
     */
    public static RenderType beamTexturedAdditive(ResourceLocation texture) {
        return RenderType.m_173215_(
                "beam_textured_additive",
                DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS,
                256, // Buffer size
                false, // Affects crumbling
                true, // Sort on upload
                CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173068_)
                        .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                        .m_110685_(RenderStateShard.f_110135_) // Additive transparency
                        .m_110687_(RenderStateShard.f_110115_)
                        .m_110661_(RenderStateShard.f_110110_)
                        .m_110691_(false)
        );
    }

    /**
     * The only type that adds the m_110677_ shard. It also uses transparency f_110139_, write mask
     * f_110114_ and the m_110671_ shard, and passes true to the final composite call, as
     * beamSolidTranslucent does.
     */
    public static RenderType beamTexturedTranslucent(ResourceLocation texture) {
        return RenderType.m_173215_(
                "beam_textured_translucent",
                DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173066_)
                        .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                        .m_110685_(RenderStateShard.f_110139_) // Standard translucency
                        .m_110687_(RenderStateShard.f_110114_)
                        .m_110661_(RenderStateShard.f_110110_)
                        .m_110671_(RenderStateShard.f_110152_)
                        .m_110677_(RenderStateShard.f_110154_)
                        .m_110691_(true)
        );
    }

    /**
     * Same blending and write mask as beamTexturedAdditive but with shader f_173091_, no texture
     * shard, and format f_85816_, which fits the position, colour and light that addVertex writes
     * for this mode.
     */
    public static RenderType beamSolidAdditive() {
        return RenderType.m_173215_(
                "beam_solid_additive",
                DefaultVertexFormat.f_85816_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173091_)
                        .m_110685_(RenderStateShard.f_110135_) // Additive transparency
                        .m_110687_(RenderStateShard.f_110115_)
                        .m_110661_(RenderStateShard.f_110110_)
                        .m_110691_(false)
        );
    }

    public static RenderType beamSolidTranslucent() {
        return RenderType.m_173215_(
                "beam_solid_translucent",
                DefaultVertexFormat.f_85816_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173099_)
                        .m_110685_(RenderStateShard.f_110139_) // Standard translucency
                        .m_110687_(RenderStateShard.f_110114_)
                        .m_110661_(RenderStateShard.f_110110_)
                        .m_110671_(RenderStateShard.f_110152_)
                        .m_110691_(true)
        );
    }

    /**
     * The only factory without a transparency shard and the only one passing false for sort on
     * upload; it shares shader f_173099_ with beamSolidTranslucent.
     */
    public static RenderType beamSolidOpaque() {
        return RenderType.m_173215_(
                "beam_solid_opaque",
                DefaultVertexFormat.f_85816_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                false, // Sort on upload
                CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173099_)
                        .m_110687_(RenderStateShard.f_110114_)
                        .m_110661_(RenderStateShard.f_110110_)
                        .m_110671_(RenderStateShard.f_110152_)
                        .m_110691_(true)
        );
    }

    /**
     * Pairs transparency f_110139_ with write mask f_110114_, as the translucent types do, whereas
     * beamSolidGlowing takes the f_110135_ and f_110115_ pair of the additive types.
     */
    public static RenderType beamTexturedGlowing(ResourceLocation texture) {
        return RenderType.m_173215_(
                "beam_textured_glowing",
                DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173068_)
                        .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                        .m_110685_(RenderStateShard.f_110139_) // Standard translucency
                        .m_110687_(RenderStateShard.f_110114_)
                        .m_110661_(RenderStateShard.f_110110_)
                        .m_110691_(false)
        );
    }

    /**
     * Uses format f_85815_, unlike the other solid types, because addVertex writes no light for
     * SOLID_GLOWING; shader f_173104_ appears only here.
     */
    public static RenderType beamSolidGlowing() {
        return RenderType.m_173215_(
                "beam_solid_glowing",
                DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173104_)
                        .m_110685_(RenderStateShard.f_110135_)
                        .m_110687_(RenderStateShard.f_110115_)
                        .m_110661_(RenderStateShard.f_110110_)
                        .m_110691_(false)
        );
    }
}
