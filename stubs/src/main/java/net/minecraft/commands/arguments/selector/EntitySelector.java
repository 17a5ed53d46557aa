// Stand-in for Minecraft's EntitySelector: a player name, @s, @a or @e.
package net.minecraft.commands.arguments.selector;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final String selector;

    public EntitySelector(String selector) {
        this.selector = selector;
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        // Only @s, @a, @e and exact player names are known, all searched in the source's level;
        // Minecraft also takes @p, @r and bracketed filters.
        return switch (selector) {
            case "@s" -> source.getEntity() == null ? List.of() : List.of(source.getEntity());
            case "@a" -> source.m_81372_().players();
            case "@e" -> List.copyOf(source.m_81372_().entities());
            default -> source.m_81372_().players().stream()
                    .filter(player -> player.m_5446_().getString().equals(selector)).toList();
        };
    }
}
