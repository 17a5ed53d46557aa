// Stand-in for Forge's NetworkEvent: the context a packet handler is given.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {

    public static class Context {
        private boolean packetHandled;

        /** Runs the work on the client's next frame. */
        public void enqueueWork(Runnable work) {
            Minecraft.m_91087_().tell(work);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
