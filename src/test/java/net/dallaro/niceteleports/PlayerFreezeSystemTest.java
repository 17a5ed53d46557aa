/*
 * Checks the freeze rules against a running game. A frozen player found far from its spot is put
 * back on the tick with zero motion, a small gap is left alone, a spent freeze ends without a pull
 * back, and a duration of 0 never ends.
 */
package net.dallaro.niceteleports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PlayerFreezeSystemTest extends GameTest {

    @Test
    void frozenPlayerMovedFarIsPutBackWithNoMotionButSmallDriftIsLeft() {
        PlayerFreezeSystem.freeze(bob, 100);
        bob.m_6021_(5, 64, 0);
        bob.m_20256_(new Vec3(0.5, 0, 0));
        ticks(1);
        assertEquals(new Vec3(4, 64, 0), bob.m_20182_());
        assertEquals(Vec3.f_82478_, bob.m_20184_());

        // Being 0.05 off the spot is left alone, while 1.0 off was undone, so the allowed gap lies
        // between the two.
        bob.m_6021_(4.05, 64, 0);
        ticks(1);
        assertEquals(new Vec3(4.05, 64, 0), bob.m_20182_());
    }

    @Test
    void expiredFreezeEndsWithoutSnapBackButZeroDurationLasts() throws InterruptedException {
        PlayerFreezeSystem.freeze(bob, 1);
        PlayerFreezeSystem.freeze(alice, 0);
        // The sleep lets a duration of 1 run out before the tick, while Alice's 0 must still hold
        // her at (0, 64, 0).
        Thread.sleep(100);
        bob.m_6021_(6, 64, 0);
        alice.m_6021_(2, 64, 0);
        ticks(1);
        assertEquals(new Vec3(6, 64, 0), bob.m_20182_());
        assertFalse(PlayerFreezeSystem.isFrozen(bob));
        assertEquals(new Vec3(0, 64, 0), alice.m_20182_());
        assertTrue(PlayerFreezeSystem.isFrozen(alice));
    }

    @Test
    void unfreezeAllLetsEveryoneGo() {
        PlayerFreezeSystem.freeze(bob, 100);
        PlayerFreezeSystem.unfreezeAll();
        bob.m_6021_(8, 64, 0);
        ticks(1);
        assertEquals(new Vec3(8, 64, 0), bob.m_20182_());
    }
}
