/*
 * Checks beam drawing through BufferBuilder, which keeps each ended vertex as ten floats. The
 * tests read one element as a set of rounded values (0 x, 1 y, 3 red, 6 alpha, 8 v), so they fix
 * the shape and colours without depending on vertex order.
 */
package net.dallaro.niceteleports.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.dallaro.niceteleports.GameTest;
import net.dallaro.niceteleports.packets.BeamClientData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;

import org.junit.jupiter.api.Test;

class ClientRenderTest extends GameTest {

    private static MultiBufferSource.BufferSource buffers() {
        return Minecraft.m_91087_().m_91269_().m_110104_();
    }

    /** The distinct values of one element of the vertices, rounded to 1/1000. */
    private static Set<Float> values(List<float[]> vertices, int element) {
        Set<Float> values = new TreeSet<>();
        // Rounding merges float noise: 160/255 = 0.627451 gives round(627.451) = 627, so 0.627.
        vertices.forEach(vertex -> values.add(Math.round(vertex[element] * 1000) / 1000f));
        return values;
    }

    @Test
    void beamOnBobDrawsTwoShellsAtBobOnly() {
        String printed = type(alice, "/beam on Bob");
        // x 3.0..5.0 is Bob at x 4 with radius 1, and y spans 100, the default height.
        assertTrue(printed.contains("Frame: beam_solid_additive 32 vertices x 3.0..5.0 y -1.62..98.38 z -1.0..1.0\n"), printed);
        List<BufferBuilder> drawn = buffers().drawn;
        assertEquals(1, drawn.size());
        // The first 16 vertices are the outer shell and the last 16 the inner one, at 0.7 of the
        // radius (4 ± 0.7) and alpha 1 against the outer 0.5.
        List<float[]> outer = drawn.get(0).vertices.subList(0, 16);
        List<float[]> inner = drawn.get(0).vertices.subList(16, 32);
        assertEquals(Set.of(3f, 5f), values(outer, 0));
        assertEquals(Set.of(3.3f, 4.7f), values(inner, 0));
        assertEquals(Set.of(-1.62f, 98.38f), values(inner, 1));
        assertEquals(Set.of(0.627f), values(outer, 3));
        assertEquals(Set.of(0.5f), values(outer, 6));
        assertEquals(Set.of(1f), values(inner, 6));
    }

    @Test
    void everyModeDrawsThroughItsOwnRenderType() {
        for (LightBeamRenderer.BeamRenderMode mode : LightBeamRenderer.BeamRenderMode.values()) {
            String name = mode.name().toLowerCase();
            String printed = type(alice, "/beam custom 10 1 255 255 255 1 " + name);
            assertFalse(printed.contains("Missing texture"), printed);
            BufferBuilder drawn = buffers().drawn.get(0);
            assertEquals("beam_" + name, drawn.type.toString());
            assertEquals(32, drawn.vertices.size());
            // Modes not named textured must leave element 8 at 0, while textured ones span v from
            // 0 to 10, the height typed.
            assertEquals(name.startsWith("textured") ? Set.of(0f, 10f) : Set.of(0f), values(drawn.vertices, 8), name);
        }
    }

    @Test
    void publicRenderBeamDrawsTheFixedRedBeam() {
        MultiBufferSource.BufferSource buffers = buffers();
        buffers.drawn.clear();
        // With an identity pose the x values are relative to the axis: ±1.2 outer and ±0.84 inner
        // (0.7 × 1.2), with alpha 0.7 and half of it, 0.35.
        LightBeamRenderer.renderBeam(bob, new PoseStack(), buffers, 0, 15728880);
        buffers.m_109911_();
        BufferBuilder drawn = buffers.drawn.get(0);
        assertEquals("beam_textured_additive", drawn.type.toString());
        assertEquals(Set.of(-1.2f, -0.84f, 0.84f, 1.2f), values(drawn.vertices, 0));
        assertEquals(Set.of(0f, 5f), values(drawn.vertices, 1));
        assertEquals(Set.of(1f), values(drawn.vertices, 3));
        assertEquals(Set.of(0.35f, 0.7f), values(drawn.vertices, 6));
    }

    @Test
    void leavingTheWorldEmptiesTheStoreButAServerUnloadDoesNot() {
        type(alice, "/beam on");
        server.stop();
        // Stopping the server alone must keep Alice's entry; only leaving the world clears the
        // store.
        assertTrue(BeamClientData.hasBeam(alice.m_20148_()));
        Minecraft.m_91087_().leave();
        assertTrue(BeamClientData.getAllBeams().isEmpty());
    }
}
