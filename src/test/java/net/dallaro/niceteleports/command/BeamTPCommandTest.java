/*
 * Checks /btp end to end. The target is beamed and frozen, and the sender is told a teleport is
 * being prepared. Sixty ticks later the target is moved and freed, and its beam is removed. The
 * btp helper runs that whole delay, so each form of the command is tried in turn, and a refused
 * move must still free the target.
 */
package net.dallaro.niceteleports.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dallaro.niceteleports.GameTest;
import net.dallaro.niceteleports.PlayerFreezeSystem;
import net.dallaro.niceteleports.packets.BeamClientData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.Test;

class BeamTPCommandTest extends GameTest {

    private static final String PREPARING = "[Alice] §e⏳ Preparando teleporte...\n";

    /** Types the line as Alice, then runs the 60 ticks of the delay; returns what the move printed. */
    private String btp(String line) {
        type(alice, line);
        return ticks(60);
    }

    private static void assertAt(Entity entity, double x, double y, double z, float yaw, float pitch) {
        assertEquals(new Vec3(x, y, z), entity.m_20182_());
        assertEquals(yaw, entity.m_146908_(), 1e-3);
        assertEquals(pitch, entity.m_146909_(), 1e-3);
    }

    @Test
    void btpBeamsFreezesThenMovesAfterTheDelay() {
        String atOnce = type(alice, "/btp Bob 10 64 10");
        // The sound plays at Bob's spot (4, 64, 0) at once, before any tick.
        assertEquals("Sound niceteleports:beam at 4.0 64.0 0.0\n" + PREPARING, atOnce.replaceAll("Frame:.*\n", ""));
        assertTrue(PlayerFreezeSystem.isFrozen(bob));
        assertTrue(BeamClientData.hasBeam(bob.m_20148_()));

        // Pushing Bob and running 59 ticks must leave him in place, so the move comes on tick 60.
        bob.m_20256_(new Vec3(1, 0, 0));
        ticks(59);
        assertEquals(new Vec3(4, 64, 0), bob.m_20182_());
        String moved = ticks(1);
        assertTrue(moved.startsWith("Bob moved to 10.0 64.0 10.0 (yaw 0.0, pitch 0.0)\n"
                + "[Alice] commands.teleport.success.location.single [Bob, 10.000000, 64.000000, 10.000000]\n"), moved);
        assertFalse(PlayerFreezeSystem.isFrozen(bob));
        assertFalse(BeamClientData.hasBeam(bob.m_20148_()));
    }

    @Test
    void everyFormMovesItsTargets() {
        btp("/btp Bob 0 64 8 facing entity Alice eyes");
        // Looking from (0, 64, 8) toward -z gives yaw -180, and pitch -11.4472 is about -atan(1.62
        // / 8), up to eyes 1.62 above Alice's feet.
        assertAt(bob, 0, 64, 8, -180, -11.4472f);
        btp("/btp Bob 0 64 8 facing 0 64 0");
        assertAt(bob, 0, 64, 8, -180, 0);
        btp("/btp Bob 0 64 8 90 45");
        assertAt(bob, 0, 64, 8, 90, 45);
        // The ~ values are taken from the sender, Alice at (0, 64, 0).
        btp("/btp ~2 ~ ~-3");
        assertAt(alice, 2, 64, -3, 0, 0);

        type(alice, "/btp Bob Alice");
        // Alice moves after the command is typed, and Bob must land where she is when the delay
        // ends.
        alice.m_6021_(-5, 70, -5);
        ticks(60);
        assertAt(bob, -5, 70, -5, 0, 0);
        btp("/btp Bob");
        assertAt(alice, -5, 70, -5, 0, 0);

        assertEquals(PREPARING + PREPARING, type(alice, "/btp @e ~1 ~ ~").replaceAll("(Sound|Frame).*\n", ""));
        // The pig's ~1 is counted from Alice at (-5, 70, -5), giving x -4, and the pig must end
        // with no beam.
        assertTrue(ticks(60).contains("Pig moved to -4.0 70.0 -5.0"));
        assertFalse(BeamClientData.hasBeam(pig.m_20148_()));
    }

    /** Cancels the command teleports of one entity. */
    public static class Canceler {
        private final Entity kept;

        Canceler(Entity kept) {
            this.kept = kept;
        }

        @SubscribeEvent
        public void onTeleport(EntityTeleportEvent.TeleportCommand event) {
            if (event.getEntity() == kept) event.setCanceled(true);
        }
    }

    @Test
    void refusedMovesLeaveTheTargetWhereItIs() {
        // z 40000000 is refused with invalidPosition, yet Bob must still be released and his beam
        // cleared.
        String refused = btp("/btp Bob 0 64 40000000");
        assertTrue(refused.contains("[Alice] commands.teleport.invalidPosition\n"), refused);
        assertFalse(refused.contains("success"), refused);
        assertEquals(new Vec3(4, 64, 0), bob.m_20182_());
        assertFalse(PlayerFreezeSystem.isFrozen(bob));
        assertFalse(BeamClientData.hasBeam(bob.m_20148_()));

        // Cancelling only the pig lets Bob reach (0, 80, 0), while the pig stays at (8, 64, 0).
        MinecraftForge.EVENT_BUS.register(new Canceler(pig));
        btp("/btp @e 0 80 0");
        assertEquals(new Vec3(0, 80, 0), bob.m_20182_());
        assertEquals(new Vec3(8, 64, 0), pig.m_20182_());
    }
}
