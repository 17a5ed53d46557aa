// Stand-in for Minecraft's EntityAnchorArgument: "feet" or "eyes".
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument implements ArgumentType<EntityAnchorArgument.Anchor> {

    public static EntityAnchorArgument m_90350_() {
        return new EntityAnchorArgument();
    }

    public static Anchor m_90353_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Anchor.class);
    }

    @Override
    public Anchor parse(StringReader reader) throws CommandSyntaxException {
        String name = reader.readUnquotedString();
        return switch (name) {
            case "feet" -> Anchor.FEET;
            case "eyes" -> Anchor.EYES;
            // The cursor stays after the bad word here; Minecraft resets it before throwing.
            default -> throw new CommandSyntaxException(() -> "Invalid entity anchor position " + name);
        };
    }

    public enum Anchor {
        FEET,
        EYES;

        /** The point of the entity that this anchor names. */
        public Vec3 m_90377_(Entity entity) {
            return this == FEET ? entity.m_20182_() : entity.m_20182_().add(0, entity.getEyeHeight(), 0);
        }
    }
}
