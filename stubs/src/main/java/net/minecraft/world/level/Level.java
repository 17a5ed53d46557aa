// Stand-in for Minecraft's Level: a world holding entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level {
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public List<Entity> entities() {
        return entities;
    }

    public static boolean m_46741_(BlockPos pos) {
        return Math.abs(pos.getX()) < 30000000 && Math.abs(pos.getZ()) < 30000000
                && pos.getY() >= -20000000 && pos.getY() < 20000000;
    }

    /** Reaches the local client's sounds when its player is in this level. */
    public void m_214150_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch, long seed) {
        Minecraft minecraft = Minecraft.m_91087_();
        // There is no range check and no packet here; Minecraft's server level sends the sound to
        // players within range other than except, and its client level plays it only when except
        // is the local player.
        if (minecraft.player != null && minecraft.player != except && minecraft.player.m_9236_() == this) {
            minecraft.playSound(sound, x, y, z);
        }
    }

    public boolean m_5776_() {
        return clientSide;
    }
}
