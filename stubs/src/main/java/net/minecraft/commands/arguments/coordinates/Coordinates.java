// Stand-in for Minecraft's Coordinates: a position or rotation, each part absolute or relative.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public interface Coordinates {
    Vec3 m_6955_(CommandSourceStack source);

    Vec2 m_6970_(CommandSourceStack source);

    boolean m_6888_();

    boolean m_6892_();

    boolean m_6900_();
}
