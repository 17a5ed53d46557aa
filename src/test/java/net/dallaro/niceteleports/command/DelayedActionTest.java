/*
 * Checks DelayedAction against real ticks. Due actions run in the order they were scheduled, and a
 * delay of 60 runs on the 60th tick. A throwing action neither stops the others nor stays queued.
 */
package net.dallaro.niceteleports.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.dallaro.niceteleports.GameTest;

import org.junit.jupiter.api.Test;

class DelayedActionTest extends GameTest {

    @Test
    void dueActionsRunInOrderOnTheirTick() {
        List<String> ran = new ArrayList<>();
        DelayedAction.schedule(() -> ran.add("one"), 1);
        DelayedAction.schedule(() -> ran.add("sixty"), 60);
        DelayedAction.schedule(() -> ran.add("zero"), 0);
        ticks(1);
        // A delay of 0 still waits for the first tick and runs after "one", which was scheduled
        // earlier with 1.
        assertEquals(List.of("one", "zero"), ran);
        ticks(58);
        assertEquals(2, ran.size());
        ticks(1);
        assertEquals(List.of("one", "zero", "sixty"), ran);
    }

    @Test
    void throwingActionIsDroppedAndTheOthersStillRun() {
        List<String> ran = new ArrayList<>();
        DelayedAction.schedule(() -> {
            ran.add("thrower");
            throw new IllegalStateException("boom");
        }, 1);
        DelayedAction.schedule(() -> ran.add("after"), 1);
        ticks(2);
        assertEquals(List.of("thrower", "after"), ran);
        assertEquals(0, DelayedAction.getPendingActionsCount());
    }
}
