/*
 * Runs the game's main entry with scripted console input and checks what it prints. A line with a
 * "Name:" prefix runs as that player and a bare line runs as Alice. The game must return once the
 * input ends.
 */
package net.dallaro.niceteleports;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class StartTest {

    /** Gives the typed lines, then ends the input a little later, as a player who stops typing. */
    private static InputStream typed(String lines) {
        // Each read waits 300 ms and then reports the end of input, so the end arrives a moment
        // after the last typed line.
        InputStream pause = new InputStream() {
            @Override
            public int read() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                    // Restores the interrupt flag so the reading thread can still see it.
                    Thread.currentThread().interrupt();
                }
                return -1;
            }
        };
        return new SequenceInputStream(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)), pause);
    }

    @Test
    void typedLinesRunAsTheirPlayersAndTheEndOfInputEndsTheGame() throws Exception {
        // Calling printed() first loads GameTest, whose static block sends System.out and
        // System.err into the capture; the call also empties what is already there.
        GameTest.printed();
        InputStream console = System.in;
        System.setIn(typed("Bob: /beam on\n/beam on Bob\n"));
        try {
            Main.main(new String[]{"Alice", "Bob"});
        } finally {
            System.setIn(console);
        }
        String printed = GameTest.printed();
        assertTrue(printed.startsWith("[Bob] Unknown or incomplete command\n[Alice] Feixe ativado para 1 jogador(es)\n"
                + "Frame: beam_solid_additive 32 vertices x 3.0..5.0"), printed);
    }
}
