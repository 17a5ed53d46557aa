// Stand-in for Minecraft's ClientLevel: the client's view of the server level it shows.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel shown;

    public ClientLevel(ServerLevel shown) {
        super(true);
        this.shown = shown;
    }

    public List<? extends Player> m_6907_() {
        return shown.players();
    }
}
