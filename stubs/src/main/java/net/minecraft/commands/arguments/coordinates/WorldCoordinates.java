// Stand-in for Minecraft's WorldCoordinates: three parts, each absolute or "~" relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class WorldCoordinates implements Coordinates {
    final double[] values;
    final boolean[] relative;

    WorldCoordinates(double[] values, boolean[] relative) {
        this.values = values;
        this.relative = relative;
    }

    /** "~ ~ ~": the source's own position or rotation. */
    public static WorldCoordinates m_120898_() {
        return new WorldCoordinates(new double[3], new boolean[]{true, true, true});
    }

    /** Reads count space-separated parts, such as "10 ~ ~-2", into the first count of three. */
    static WorldCoordinates parse(StringReader reader, int count) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < count; i++) {
            // A missing separating space is accepted here, so "1~2" gives absolute 1 then relative
            // 2; Minecraft throws its incomplete-coordinates error instead.
            if (i > 0 && reader.canRead() && reader.peek() == ' ') reader.skip();
            if (!reader.canRead() || reader.peek() == ' ') {
                throw new CommandSyntaxException(() -> "Incomplete (expected " + count + " coordinates)");
            }
            relative[i] = reader.peek() == '~';
            if (relative[i]) reader.skip();
            if (!relative[i] || reader.canRead() && reader.peek() != ' ') values[i] = reader.readDouble();
        }
        return new WorldCoordinates(values, relative);
    }

    private double get(int i, double base) {
        return relative[i] ? base + values[i] : values[i];
    }

    @Override
    public Vec3 m_6955_(CommandSourceStack source) {
        Vec3 base = source.getPosition();
        return new Vec3(get(0, base.f_82479_), get(1, base.f_82480_), get(2, base.f_82481_));
    }

    @Override
    public Vec2 m_6970_(CommandSourceStack source) {
        Vec2 base = source.getRotation();
        return new Vec2((float) get(0, base.f_82470_), (float) get(1, base.f_82471_));
    }

    @Override
    public boolean m_6888_() {
        return relative[0];
    }

    @Override
    public boolean m_6892_() {
        return relative[1];
    }

    @Override
    public boolean m_6900_() {
        return relative[2];
    }
}
