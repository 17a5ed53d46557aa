/*
 * Keeps a shared registry of frozen players keyed by UUID and pins each registered server player
 * in place until its entry is removed. freeze records the player's position and a wall-clock
 * expiry, unfreeze and the bulk variants drop entries, and isFrozen reads the map. The end-of-tick
 * player handler checks expiry, snaps drifting players back and zeroes their motion, while the
 * living-tick handler zeroes motion again for registered players.
 */
package net.dallaro.niceteleports;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlayerFreezeSystem {

    /**
     * One entry per UUID; freezing an already frozen player replaces its entry, so the anchor
     * position and the expiry restart from that call.
     */
    private static final Map<UUID, FreezeData> frozenPlayers = new ConcurrentHashMap<>();

    private static class FreezeData {
        final Vec3 originalPosition;
        /**
         * Absolute System.currentTimeMillis() deadline: freezing for 100 ticks at time T stores T
         * + 5000.
         */
        final long expiryTime;
        final boolean allowLookAround;
        /**
         * Only this value decides whether an entry can expire; the tick handler compares
         * expiryTime only when duration is above zero.
         */
        final int duration;

        FreezeData(Vec3 originalPosition, long expiryTime, boolean allowLookAround, int duration) {
            this.originalPosition = originalPosition;
            this.expiryTime = expiryTime;
            this.allowLookAround = allowLookAround;
            this.duration = duration;
        }
    }

    /**
     * Ticks become milliseconds at 50 each, so the freeze ends by real time rather than by counted
     * ticks, and a lagging server runs fewer ticks before it ends.
     */
    public static void freeze(ServerPlayer player, int durationTicks, boolean allowLookAround) {
        if (player == null) return;

        UUID uuid = player.m_20148_();
        Vec3 frozenPosition = player.m_20182_();

        // Apply freeze effects
        player.m_20256_(Vec3.f_82478_);
        player.f_19864_ = true;

        // Register the freeze (a duration of zero or less never expires)
        frozenPlayers.put(uuid, new FreezeData(
                frozenPosition,
                System.currentTimeMillis() + (durationTicks * 50L),
                allowLookAround,
                durationTicks
        ));
    }

    public static void freeze(ServerPlayer player, int durationTicks) {
        freeze(player, durationTicks, false);
    }

    public static void freezeAll(Collection<ServerPlayer> players, int durationTicks) {
        for (ServerPlayer player : players) {
            freeze(player, durationTicks, false);
        }
    }

    public static void unfreeze(ServerPlayer player) {
        if (player == null) return;

        UUID uuid = player.m_20148_();
        frozenPlayers.remove(uuid);

        // Reset velocity
        player.m_20256_(Vec3.f_82478_);
        player.f_19864_ = true;
    }


    public static void unfreezeAll(Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            unfreeze(player);
        }
    }

    /**
     * An expired entry stays in the map until the next end-of-tick pass removes it, so this can
     * still return true just after the deadline; a null player gives false.
     */
    public static boolean isFrozen(ServerPlayer player) {
        return player != null && frozenPlayers.containsKey(player.m_20148_());
    }

    /**
     * Only empties the registry; unlike the collection overload it does nothing to any player's
     * motion.
     */
    public static void unfreezeAll() {
        frozenPlayers.clear();
    }


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, and players that are not ServerPlayer instances are
        // skipped.
        if (event.phase != TickEvent.Phase.END) return;

        if (event.player instanceof ServerPlayer player) {
            UUID uuid = player.m_20148_();
            FreezeData freezeData = frozenPlayers.get(uuid);
            if (freezeData == null) return;

            // Check if freeze has expired
            if (freezeData.duration > 0 &&
                    System.currentTimeMillis() > freezeData.expiryTime) {
                unfreeze(player);
                return;
            }

            // Force position stay the same (squared distance)
            Vec3 currentPos = player.m_20182_();
            // The limit is a squared distance, so 0.01 means 0.1 blocks: a drift of 0.05 is
            // tolerated, while 0.2 moves the player back to the stored coordinates.
            if (currentPos.m_82557_(freezeData.originalPosition) > 0.01) {
                player.m_6021_(
                        freezeData.originalPosition.f_82479_,
                        freezeData.originalPosition.f_82480_,
                        freezeData.originalPosition.f_82481_
                );
            }

            // Cancel any motion
            if (!player.m_20184_().equals(Vec3.f_82478_)) {
                player.m_20256_(Vec3.f_82478_);
                player.f_19864_ = true;
            }

            // Keep the player on the ground
            player.m_6853_(true);
        }
    }

    // Other player updates
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID uuid = player.m_20148_();
            // This handler receives every living entity's tick, so it returns early for all but
            // registered players.
            if (!frozenPlayers.containsKey(uuid)) return;

            // Keep velocity at zero
            player.m_20256_(Vec3.f_82478_);
        }
    }
}
