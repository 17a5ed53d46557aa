// Stand-in for Forge's NetworkEvent: the context a packet handler is given.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {

    public static class Context {
        /** Runs the work on the client's next frame. */
        public void enqueueWork(Runnable work) {
            Minecraft.m_91087_().tell(work);
        }

        /** The stand-in's channel hands each message to its handler once, so the flag changes nothing. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
