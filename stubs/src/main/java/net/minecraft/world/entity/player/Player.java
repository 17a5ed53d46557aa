// Stand-in for Minecraft's Player: messages it is shown are printed as "[Name] text".
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    @Override
    public double getEyeHeight() {
        return 1.62;
    }

    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + m_5446_().getString() + "] " + message.getString());
    }
}
