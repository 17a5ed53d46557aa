// Stand-in for Minecraft's PathNavigation: a mob's path following.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    /** The stand-in's mobs follow no path, so there is nothing to stop. */
    public void m_26573_() {
    }
}
