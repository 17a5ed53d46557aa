/*
 * Draws a vertical beam as two nested open square prisms, each made of four side quads with no
 * caps, into the buffer of a render type chosen by BeamRenderMode. The player overloads fill in
 * fixed values and pass them to the full overload. That overload fetches the render type, reads
 * the current pose and normal matrices, and emits an outer shell at half alpha and then an inner
 * core at 70 percent radius and full alpha. Each side goes through addQuad to addVertex, where the
 * mode decides which vertex elements are written.
 */
package net.dallaro.niceteleports.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class LightBeamRenderer {
    private static final ResourceLocation BEAM_TEXTURE =
            new ResourceLocation("niceteleports", "textures/beam.png");

    /**
     * renderBeamSegment detects constants whose names start with TEXTURED and uses the textured
     * path for them, so renaming a constant changes how its quads are built.
     */
    public enum BeamRenderMode {
        TEXTURED_ADDITIVE,
        TEXTURED_TRANSLUCENT,
        TEXTURED_GLOWING,
        SOLID_ADDITIVE,
        SOLID_TRANSLUCENT,
        SOLID_OPAQUE,
        SOLID_GLOWING
    }

    public static void renderBeam(
            Player player,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            float partialTick,
            int packedLight
    ) {
        renderBeam(player, poseStack, bufferSource, partialTick, packedLight, BeamRenderMode.TEXTURED_ADDITIVE);
    }

    public static void renderBeam(
            Player player,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            float partialTick,
            int packedLight,
            BeamRenderMode mode
    ) {
        // Beam parameters
        float height = 5f;
        // With these values the outer shell is 2.4 blocks across at alpha 0.35 and the core is
        // 1.68 across at alpha 0.7, both 5 blocks tall from the pose origin.
        float radius = 1.2f;
        float red = 1f;
        float green = 0f;
        float blue = 0f;
        float alpha = 0.7f;

        renderBeam(poseStack, bufferSource, height, radius, red, green, blue, alpha, packedLight, mode);

    }

    public static void renderBeam(PoseStack poseStack, MultiBufferSource bufferSource, float height, float radius, float red, float green, float blue, float alpha, int packedLight, BeamRenderMode mode) {
        poseStack.m_85836_();

        RenderType renderType = getRenderType(mode);

        // Get resources
        VertexConsumer vertexConsumer = bufferSource.m_6299_(renderType);

        // Get current transformations
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // Both segments share this one consumer and these matrices, so shell and core land in the
        // same buffer of the same render type.
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        // Render outer beam
        renderBeamSegment(vertexConsumer, pose, normal,
                radius, height,
                red, green, blue, alpha * 0.5f, // Lower alpha for outer
                packedLight, mode);

        // Render inner beam
        float innerRadius = radius * 0.7f;
        // The core is emitted after the shell into the same buffer, so where they overlap the two
        // layers combine under the chosen blending.
        renderBeamSegment(vertexConsumer, pose, normal,
                innerRadius, height,
                red, green, blue, alpha, // Full alpha for core
                packedLight, mode);

        poseStack.m_85849_();
    }

    private static RenderType getRenderType(BeamRenderMode mode) {
        // A switch expression over the enum with no default, so a new mode without a case here
        // fails to compile.
        return switch (mode) {
            case TEXTURED_ADDITIVE -> ModRenderTypes.beamTexturedAdditive(BEAM_TEXTURE);
            case TEXTURED_TRANSLUCENT -> ModRenderTypes.beamTexturedTranslucent(BEAM_TEXTURE);
            case TEXTURED_GLOWING -> ModRenderTypes.beamTexturedGlowing(BEAM_TEXTURE);
            case SOLID_ADDITIVE -> ModRenderTypes.beamSolidAdditive();
            case SOLID_TRANSLUCENT -> ModRenderTypes.beamSolidTranslucent();
            case SOLID_OPAQUE -> ModRenderTypes.beamSolidOpaque();
            case SOLID_GLOWING -> ModRenderTypes.beamSolidGlowing();
        };
    }

    /**
     * Emits the four vertical faces of a square centred on the origin, with x and z from -radius
     * to radius and y from 0 to height. Each quad lists top-left, bottom-left, bottom-right,
     * top-right, so U runs from 1 on the left edge to 0 on the right.
     */
    private static void renderBeamSegment(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float radius, float height, float r, float g, float b, float a, int light, BeamRenderMode mode) {
        // At height 5 a textured side gets V from 0 to 5. SOLID modes get 0 to 1, which their
        // vertices never write.
        boolean useTexture = mode.name().startsWith("TEXTURED");
        float minU = 0;
        float maxU = 1;
        float minV = 0;
        // Textured beams repeat the texture once per block of height
        float maxV = useTexture ? height : 1;

        // Side 1 (Front)
        addQuad(consumer, pose, normal,
                -radius, height, -radius, maxU, maxV,   // Top-left
                -radius, 0, -radius, maxU, minV,        // Bottom-left
                radius, 0, -radius, minU, minV,         // Bottom-right
                radius, height, -radius, minU, maxV,    // Top-right
                r, g, b, a, light, mode);

        // Side 2 (Right)
        addQuad(consumer, pose, normal,
                radius, height, -radius, maxU, maxV,    // Top-left
                radius, 0, -radius, maxU, minV,         // Bottom-left
                radius, 0, radius, minU, minV,          // Bottom-right
                radius, height, radius, minU, maxV,     // Top-right
                r, g, b, a, light, mode);

        // Side 3 (Back)
        addQuad(consumer, pose, normal,
                radius, height, radius, maxU, maxV,     // Top-left
                radius, 0, radius, maxU, minV,          // Bottom-left
                -radius, 0, radius, minU, minV,         // Bottom-right
                -radius, height, radius, minU, maxV,    // Top-right
                r, g, b, a, light, mode);

        // Side 4 (Left)
        addQuad(consumer, pose, normal,
                -radius, height, radius, maxU, maxV,    // Top-left
                -radius, 0, radius, maxU, minV,         // Bottom-left
                -radius, 0, -radius, minU, minV,        // Bottom-right
                -radius, height, -radius, minU, maxV,   // Top-right
                r, g, b, a, light, mode);
    }

    private static void addQuad(
            VertexConsumer consumer,
            Matrix4f pose,
            Matrix3f normal,
            float x1, float y1, float z1, float u1, float v1,
            float x2, float y2, float z2, float u2, float v2,
            float x3, float y3, float z3, float u3, float v3,
            float x4, float y4, float z4, float u4, float v4,
            float r, float g, float b, float a,
            int light,
            BeamRenderMode mode
    ) {
        // Exactly four vertices per call match the QUADS mode of every type in ModRenderTypes; any
        // other count would shift every later quad.
        addVertex(consumer, pose, normal, x1, y1, z1, u1, v1, r, g, b, a, light, mode);
        addVertex(consumer, pose, normal, x2, y2, z2, u2, v2, r, g, b, a, light, mode);
        addVertex(consumer, pose, normal, x3, y3, z3, u3, v3, r, g, b, a, light, mode);
        addVertex(consumer, pose, normal, x4, y4, z4, u4, v4, r, g, b, a, light, mode);
    }

    private static void addVertex(
            VertexConsumer consumer,
            Matrix4f pose,
            Matrix3f normal,
            float x, float y, float z,
            float u, float v,
            float r, float g, float b, float a,
            int light,
            BeamRenderMode mode
    ) {
        // Solid additive, translucent and opaque, on format f_85816_, get position, colour and
        // light. SOLID_GLOWING, on f_85815_, gets only position and colour. Textured modes, on
        // f_85812_, get the full set. Changing a branch needs the matching format change in
        // ModRenderTypes.
        switch (mode) {
            case SOLID_ADDITIVE, SOLID_TRANSLUCENT, SOLID_OPAQUE -> consumer.m_252986_(pose, x, y, z).m_85950_(r, g, b, a).m_85969_(light).m_5752_();
            case SOLID_GLOWING -> consumer.m_252986_(pose, x, y, z).m_85950_(r, g, b, a).m_5752_();
            // Every side gets the same (0, 1, 0) normal through the normal matrix, whichever way
            // it faces.
            default -> consumer
                    .m_252986_(pose, x, y, z)
                    .m_85950_(r, g, b, a)
                    .m_7421_(u, v)
                    // 655360 packs overlay cell (0, 10): no hurt tint and no white flash.
                    .m_86008_(655360)
                    .m_85969_(light)
                    .m_252939_(normal, 0, 1, 0)
                    .m_5752_();
        }
    }
}
