package net.dallaro.niceteleports.packets;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.dallaro.niceteleports.client.LightBeamRenderer;

/**
 * Client-side store of beam settings, with at most one entry per player UUID, written by
 * BeamStatePacket handling and read each frame by the renderer.
 */
public class BeamClientData {

    private static final Map<UUID, BeamData> PLAYER_BEAMS = new HashMap<>();

    /**
     * Stores the configuration for a player's beam
     */
    public static class BeamData {
        public final LightBeamRenderer.BeamRenderMode renderMode;
        public final float height;
        public final float radius;
        public final float red;
        public final float green;
        public final float blue;
        public final float alpha;

        public BeamData(LightBeamRenderer.BeamRenderMode renderMode, float height, float radius,
                        float red, float green, float blue, float alpha) {
            this.renderMode = renderMode;
            this.height = height;
            this.radius = radius;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }
    }

    /**
     * Enable beam for a player with specific configuration
     */
    public static void setBeamData(UUID playerUUID, LightBeamRenderer.BeamRenderMode renderMode,
                                   float height, float radius,
                                   float red, float green, float blue, float alpha) {
        // Replaces any earlier config for this player, so the latest packet wins.
        PLAYER_BEAMS.put(playerUUID, new BeamData(renderMode, height, radius, red, green, blue, alpha));
    }

    /**
     * Disable beam for a player
     */
    public static void removeBeam(UUID playerUUID) {
        PLAYER_BEAMS.remove(playerUUID);
    }

    /**
     * Check if a player has a beam enabled
     */
    public static boolean hasBeam(UUID playerUUID) {
        // True for any stored key, so callers such as the render loop still check getBeamData for
        // null.
        return PLAYER_BEAMS.containsKey(playerUUID);
    }

    /**
     * Get beam data for a player
     * @return BeamData or null if player doesn't have a beam
     */
    public static BeamData getBeamData(UUID playerUUID) {
        return PLAYER_BEAMS.get(playerUUID);
    }

    /**
     * Clear all beam data
     */
    public static void clear() {
        PLAYER_BEAMS.clear();
    }

    /**
     * Get all players with beams enabled
     */
    public static Map<UUID, BeamData> getAllBeams() {
        // Returns the live map, not a copy, so changes made through it affect what gets rendered.
        return PLAYER_BEAMS;
    }
}
