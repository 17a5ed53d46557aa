/*
 * Carries one player's beam state to the client: a UUID, an on/off flag, a useExisting flag and a
 * seven-value beam config that is always serialized. encode and decode must write and read the
 * same fields in the same order. handle then queues work that stores, keeps or removes the
 * player's entry in BeamClientData, which ClientEvents reads when rendering. The two-argument
 * constructor and disable fill the config with defaults and set useExisting, so a re-enable keeps
 * whatever config the client already holds.
 */
package net.dallaro.niceteleports.packets;

import java.util.UUID;
import java.util.function.Supplier;

import net.dallaro.niceteleports.client.LightBeamRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BeamStatePacket {

    private final UUID playerUUID;
    private final boolean hasBeam;
    private final boolean useExisting; // If true, keep an existing beam's config when present

    // Beam configuration data (used unless an existing config is kept)
    private final LightBeamRenderer.BeamRenderMode renderMode;
    private final float height;
    private final float radius;
    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    /**
     * Constructor for creating/updating a beam with full configuration
     */
    public BeamStatePacket(UUID playerUUID, boolean hasBeam, LightBeamRenderer.BeamRenderMode renderMode,
                           float height, float radius, float red, float green, float blue, float alpha) {
        this.playerUUID = playerUUID;
        this.hasBeam = hasBeam;
        // Full-config packets always overwrite the client's stored beam, because useExisting is
        // false here.
        this.useExisting = false;

        this.renderMode = renderMode;
        this.height = height;
        this.radius = radius;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Constructor for simple enable/disable with default values (uses existing config)
     */
    public BeamStatePacket(UUID playerUUID, boolean hasBeam) {
        this.playerUUID = playerUUID;
        this.hasBeam = hasBeam;
        // The defaults below reach BeamClientData only when the client holds no beam for this
        // UUID; otherwise handle keeps the stored config.
        this.useExisting = true;

        // Default values
        this.renderMode = LightBeamRenderer.BeamRenderMode.SOLID_ADDITIVE;
        this.height = 100.0F;
        this.radius = 1.0F;
        this.red = 0.627451F;
        this.green = 0.11764706F;
        this.blue = 0.98039216F;
        this.alpha = 1.0F;
    }

    /**
     * Private constructor for decoding
     */
    private BeamStatePacket(UUID playerUUID, boolean hasBeam, boolean useExisting,
                            LightBeamRenderer.BeamRenderMode renderMode, float height, float radius,
                            float red, float green, float blue, float alpha) {
        this.playerUUID = playerUUID;
        this.hasBeam = hasBeam;
        this.useExisting = useExisting;
        this.renderMode = renderMode;
        this.height = height;
        this.radius = radius;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Create a disable beam packet
     */
    public static BeamStatePacket disable(UUID playerUUID) {
        // hasBeam is false, so handle removes the entry and the default config sent with it is
        // never used.
        return new BeamStatePacket(playerUUID, false);
    }

    /**
     * Encode packet to buffer
     */
    public static void encode(BeamStatePacket packet, FriendlyByteBuf buffer) {
        // Field order must mirror decode exactly, since a mismatch shifts every later read. The
        // config is written even for disable packets, so every packet has the same layout.
        buffer.m_130077_(packet.playerUUID);
        buffer.writeBoolean(packet.hasBeam);
        buffer.writeBoolean(packet.useExisting);

        buffer.m_130068_(packet.renderMode);
        buffer.writeFloat(packet.height);
        buffer.writeFloat(packet.radius);
        buffer.writeFloat(packet.red);
        buffer.writeFloat(packet.green);
        buffer.writeFloat(packet.blue);
        buffer.writeFloat(packet.alpha);
    }

    /**
     * Decode packet from buffer
     */
    public static BeamStatePacket decode(FriendlyByteBuf buffer) {
        UUID playerUUID = buffer.m_130259_();
        boolean hasBeam = buffer.readBoolean();
        boolean useExisting = buffer.readBoolean();

        LightBeamRenderer.BeamRenderMode renderMode = buffer.m_130066_(LightBeamRenderer.BeamRenderMode.class);
        float height = buffer.readFloat();
        float radius = buffer.readFloat();
        float red = buffer.readFloat();
        float green = buffer.readFloat();
        float blue = buffer.readFloat();
        float alpha = buffer.readFloat();

        // Unlike the public constructors, this one keeps the decoded useExisting flag instead of
        // fixing it.
        return new BeamStatePacket(playerUUID, hasBeam, useExisting, renderMode,
                height, radius, red, green, blue, alpha);
    }

    /**
     * Handle the packet on the client
     */
    public static void handle(BeamStatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The handler body runs later through enqueueWork on the main game thread, not on the
        // network thread that delivers the packet.
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            // The packet is dropped if mc.f_91073_ is null when the queued work runs.
            if (minecraft.f_91073_ == null) return;

            // For example, useExisting true with a stored beam of height 50 leaves height 50;
            // useExisting true with nothing stored stores the defaults, height 100 and radius 1;
            // useExisting false stores the packet's values either way.
            if (packet.hasBeam) {
                // Check if we should use existing configuration
                if (packet.useExisting && BeamClientData.hasBeam(packet.playerUUID)) {
                    // Player already has a beam, just keep it
                    BeamClientData.BeamData existingData = BeamClientData.getBeamData(packet.playerUUID);
                    // The stored values are copied into a fresh BeamData under the same UUID, so
                    // the visible beam does not change.
                    if (existingData != null) {
                        // Beam already has configuration, don't overwrite
                        BeamClientData.setBeamData(packet.playerUUID,
                                existingData.renderMode,
                                existingData.height,
                                existingData.radius,
                                existingData.red,
                                existingData.green,
                                existingData.blue,
                                existingData.alpha);
                        // Returning here skips the write of the packet's own config below.
                        return;
                    }
                }

                // Use provided configuration (either new beam or update)
                BeamClientData.setBeamData(
                        packet.playerUUID,
                        packet.renderMode,
                        packet.height,
                        packet.radius,
                        packet.red,
                        packet.green,
                        packet.blue,
                        packet.alpha
                );
            } else {
                // Disable beam
                BeamClientData.removeBeam(packet.playerUUID);
            }
        });
        // The packet is marked handled right after queuing, before the queued work has run.
        context.setPacketHandled(true);
    }
}
