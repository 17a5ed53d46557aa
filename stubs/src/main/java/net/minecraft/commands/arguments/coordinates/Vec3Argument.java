// Stand-in for Minecraft's Vec3Argument: three coordinates, each a number or "~" relative.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Coordinates> {

    public static Vec3Argument m_120841_() {
        return new Vec3Argument();
    }

    public static Coordinates m_120849_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class);
    }

    public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
        return m_120849_(context, name).m_6955_(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        // Neither "^" local coordinates nor centring are handled here; Minecraft's Vec3Argument
        // accepts "^" and adds 0.5 to whole-number absolute x and z.
        return WorldCoordinates.parse(reader, 3);
    }
}
