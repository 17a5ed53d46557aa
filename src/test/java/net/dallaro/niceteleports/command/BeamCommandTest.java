/*
 * Checks the /beam subcommands by typing them and reading each target's entry in the client beam
 * store. The expected values show the defaults. "on" gives SOLID_ADDITIVE, height 100, radius 1,
 * colour 160, 30, 250 over 255, and alpha 1. "mode" alone starts from height 10, radius 0.2, white
 * and alpha 0.8.
 */
package net.dallaro.niceteleports.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dallaro.niceteleports.GameTest;
import net.dallaro.niceteleports.client.LightBeamRenderer.BeamRenderMode;
import net.dallaro.niceteleports.packets.BeamClientData;
import net.dallaro.niceteleports.packets.BeamClientData.BeamData;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class BeamCommandTest extends GameTest {

    private static void assertBeam(ServerPlayer player, BeamRenderMode mode, float height, float radius,
                                   float red, float green, float blue, float alpha) {
        BeamData beam = BeamClientData.getBeamData(player.m_20148_());
        assertEquals(mode, beam.renderMode);
        assertEquals(height, beam.height);
        assertEquals(radius, beam.radius);
        // The colours are fractions of 255, so they are compared within 1e-6, while the other
        // fields must match exactly.
        assertEquals(red, beam.red, 1e-6);
        assertEquals(green, beam.green, 1e-6);
        assertEquals(blue, beam.blue, 1e-6);
        assertEquals(alpha, beam.alpha);
    }

    /** Types the line as the player and returns the messages printed, without the frame lines. */
    private String messages(ServerPlayer player, String line) {
        return type(player, line).replaceAll("Frame:.*\n", "");
    }

    @Test
    void beamOnForTheSenderAndForTargets() {
        assertEquals("[Alice] Feixe ativado para 1 jogador(es)\n", messages(alice, "/beam on"));
        assertBeam(alice, BeamRenderMode.SOLID_ADDITIVE, 100, 1, 0.627451f, 0.11764706f, 0.98039216f, 1);
        type(alice, "/beam on Bob");
        assertBeam(bob, BeamRenderMode.SOLID_ADDITIVE, 100, 1, 0.627451f, 0.11764706f, 0.98039216f, 1);
    }

    @Test
    void beamOnAgainKeepsTheStoredLook() {
        type(alice, "/beam mode solid_glowing");
        // Turning on a target that already has an entry keeps its mode, size and colour instead of
        // resetting them to the "on" defaults.
        type(alice, "/beam on @s");
        assertBeam(alice, BeamRenderMode.SOLID_GLOWING, 10, 0.2f, 1, 1, 1, 0.8f);
    }

    @Test
    void beamOffRemovesTheEntry() {
        type(alice, "/beam on @a");
        assertEquals("[Alice] Feixe desativado para 1 jogador(es)\n", messages(alice, "/beam off Bob"));
        assertFalse(BeamClientData.hasBeam(bob.m_20148_()));
        type(alice, "/beam off");
        assertTrue(BeamClientData.getAllBeams().isEmpty());
    }

    @Test
    void beamModeSetsItsLook() {
        assertEquals("[Alice] Modo do feixe alterado para TEXTURED_TRANSLUCENT\n",
                messages(alice, "/beam mode textured_translucent Bob"));
        assertBeam(bob, BeamRenderMode.TEXTURED_TRANSLUCENT, 10, 0.2f, 1, 1, 1, 0.8f);
        // "mode" changes only the named target, so the sender gets no entry.
        assertNull(BeamClientData.getBeamData(alice.m_20148_()));
    }

    @Test
    void beamCustomScalesTheColours() {
        assertEquals("[Alice] Feixe customizado aplicado\n",
                messages(alice, "/beam custom 20 0.5 255 51 0 0.25 textured_glowing Bob"));
        // Each channel is divided by 255, so 51 gives 0.2 and 255 gives 1; height, radius and
        // alpha pass through as typed.
        assertBeam(bob, BeamRenderMode.TEXTURED_GLOWING, 20, 0.5f, 1, 0.2f, 0, 0.25f);
    }

    @Test
    void refusals() {
        // Bob is at level 0, so the requirement hides the whole command, and it is reported as
        // unknown rather than as a permission error.
        assertEquals("[Bob] Unknown or incomplete command\n", messages(bob, "/beam on"));
        assertEquals("[Bob] Unknown or incomplete command\n", messages(bob, "/btp 0 64 0"));
        assertEquals("[Alice] No player was found\n", messages(alice, "/beam on Nobody"));
        // The height is capped at 256 and each colour channel at 255, and the argument parsing
        // refuses the value before anything is stored.
        assertEquals("[Alice] Float must not be more than 256.0, found 300.0\n",
                messages(alice, "/beam custom 300 1 255 255 255 1 solid_opaque"));
        assertEquals("[Alice] Integer must not be more than 255, found 256\n",
                messages(alice, "/beam custom 10 1 256 255 255 1 solid_opaque"));
        assertTrue(BeamClientData.getAllBeams().isEmpty());
    }

    @Test
    void beamOnWithNoPlayerReportsTheError() {
        // The server source has no player, so the command returns 0 and prints its error with the
        // untranslated key.
        assertEquals(0, server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/beam on"));
        assertEquals("[Server] Erro ao ativar feixe: permissions.requires.player\n", printed());
    }
}
