package net.dallaro.niceteleports.packets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. Its messages are registered once, when the mod is constructed.
 */
public class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("niceteleports", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        CHANNEL.registerMessage(0, BeamStatePacket.class,
                BeamStatePacket::encode, BeamStatePacket::decode, BeamStatePacket::handle);
    }

    /**
     * Sends the packet to the player and to every player tracking it, so everyone who can see the
     * player learns its beam state.
     */
    public static <MSG> void sendToTrackingEntityAndSelf(ServerPlayer player, MSG packet) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), packet);
    }
}
