/*
 * Checks that the loader set the mod up: a scheduled action runs on the next tick, and the beam
 * sound's registry entry resolves to its location.
 */
package net.dallaro.niceteleports;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.dallaro.niceteleports.command.DelayedAction;
import net.dallaro.niceteleports.sound.ModSounds;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTest {

    @Test
    void loaderRegistersSubscribersAndFillsTheSound() {
        List<String> ran = new ArrayList<>();
        DelayedAction.schedule(() -> ran.add("action"), 1);
        ticks(1);
        assertEquals(List.of("action"), ran);
        assertEquals("niceteleports:beam", ModSounds.BEAM_SOUND.get().getLocation().toString());
    }
}
