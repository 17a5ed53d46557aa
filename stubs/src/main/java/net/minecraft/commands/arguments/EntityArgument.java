// Stand-in for Minecraft's EntityArgument: one entity, entities or players, chosen by a selector.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;
    private final boolean playersOnly;

    private EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument m_91449_() {
        return new EntityArgument(true, false);
    }

    public static EntityArgument m_91460_() {
        return new EntityArgument(false, false);
    }

    public static EntityArgument m_91470_() {
        return new EntityArgument(false, true);
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        // Only @s, @a and @e are known and no bracketed options are read; Minecraft also accepts
        // @p, @r and selector options.
        if (text.startsWith("@") && !List.of("@s", "@a", "@e").contains(text)) {
            throw error("Unknown selector type '" + text + "'");
        }
        if (single && (text.equals("@a") || text.equals("@e"))) {
            throw error("Only one entity is allowed, but the provided selector allows more than one");
        }
        if (playersOnly && text.equals("@e")) {
            throw error("Only players may be affected by this command, but the provided selector includes entities");
        }
        return new EntitySelector(text);
    }

    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return m_91461_(context, name).iterator().next();
    }

    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<? extends Entity> entities = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (entities.isEmpty()) throw error("No entity was found");
        return entities;
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findEntities(context.getSource())
                .stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
        if (players.isEmpty()) throw error("No player was found");
        return players;
    }

    private static CommandSyntaxException error(String message) {
        return new CommandSyntaxException(() -> message);
    }
}
