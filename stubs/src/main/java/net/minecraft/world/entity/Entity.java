// Stand-in for Minecraft's Entity: identity, place, motion and facing; nothing moves by itself.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private Level level;
    private Vec3 position;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    public boolean f_19864_;

    public Entity(Level level, String name, double x, double y, double z) {
        this.level = level;
        this.name = name;
        this.position = new Vec3(x, y, z);
    }

    /** How far above the feet the eyes are. */
    public double getEyeHeight() {
        // Zero for every plain entity here; Minecraft derives the eye height from the entity's
        // pose and size.
        return 0;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_6021_(double x, double y, double z) {
        moveTo(x, y, z);
    }

    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative,
                             float yRot, float xRot) {
        if (level != this.level) {
            this.level.entities().remove(this);
            level.entities().add(this);
            this.level = level;
        }
        // The pitch is stored unclamped and the same object changes level; Minecraft's Entity
        // clamps the pitch to -90..90 and moves a copy to another level.
        this.yRot = yRot;
        this.xRot = xRot;
        moveTo(x, y, z);
        return true;
    }

    private void moveTo(double x, double y, double z) {
        position = new Vec3(x, y, z);
        // Every move is printed to standard output, which Minecraft's Entity does not do.
        System.out.println(name + " moved to " + position + " (yaw " + yRot + ", pitch " + xRot + ")");
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    public Level m_9236_() {
        return level;
    }

    /** Turns so that the given anchor of this entity faces the target point. */
    public void m_7618_(EntityAnchorArgument.Anchor fromAnchor, Vec3 target) {
        Vec3 from = fromAnchor.m_90377_(this);
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        xRot = Mth.m_14177_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        yRot = Mth.m_14177_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
