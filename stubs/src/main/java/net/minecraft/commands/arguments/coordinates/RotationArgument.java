// Stand-in for Minecraft's RotationArgument: yaw then pitch; its x part is the pitch, its y the yaw.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

public class RotationArgument implements ArgumentType<Coordinates> {

    public static RotationArgument m_120479_() {
        return new RotationArgument();
    }

    public static Coordinates m_120482_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class);
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        WorldCoordinates typed = WorldCoordinates.parse(reader, 2);
        // The unused third part is absolute here, while Minecraft's RotationArgument makes it
        // relative zero.
        return new WorldCoordinates(new double[]{typed.values[1], typed.values[0], 0},
                new boolean[]{typed.relative[1], typed.relative[0], false});
    }
}
