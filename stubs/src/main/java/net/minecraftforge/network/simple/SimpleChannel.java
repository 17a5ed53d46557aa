// Stand-in for Forge's SimpleChannel: registered messages, encoded, decoded and handled on the client.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Integer> indices = new HashMap<>();
    private final Map<Integer, Codec<?>> codecs = new HashMap<>();

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void receive(FriendlyByteBuf buffer) {
            M message = decoder.apply(buffer);
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(message, () -> context);
        }
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        indices.put(type, index);
        codecs.put(index, new Codec<>(encoder, decoder, handler));
    }

    /**
     * Only the local client's player has a connection: a message for it is encoded after its
     * index, then decoded from those bytes by the codec that index names and handled.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Integer index = indices.get(message.getClass());
        if (index == null) {
            throw new IllegalArgumentException("Unregistered message class " + message.getClass().getName());
        }
        for (ServerPlayer player : target.players()) {
            if (player != Minecraft.m_91087_().player) continue;
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            buffer.writeByte(index);
            ((Codec<M>) codecs.get(index)).encoder.accept(message, buffer);
            // Unlike Forge, which queues the packet on each player's connection and handles it on
            // the network thread, this stub decodes and handles it at once, inside send, on the
            // calling thread.
            codecs.get((int) buffer.readByte()).receive(buffer);
        }
    }
}
