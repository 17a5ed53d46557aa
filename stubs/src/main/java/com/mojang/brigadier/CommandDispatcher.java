// Stand-in for Brigadier's CommandDispatcher: holds the command trees and runs a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the trees from the root and runs the command of the first path that uses up the whole
     * input. Nodes whose requirement fails are skipped. With no such path, the first argument error
     * met is thrown, or "Unknown or incomplete command".
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<CommandSyntaxException> errors = new ArrayList<>();
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(roots, new StringReader(input), source, arguments, errors);
        if (command == null) {
            throw errors.isEmpty() ? new CommandSyntaxException(() -> "Unknown or incomplete command") : errors.get(0);
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> parse(List<? extends ArgumentBuilder<S, ?>> nodes, StringReader reader, S source,
                             Map<String, Object> arguments, List<CommandSyntaxException> errors) {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.getRequirement().test(source)) continue;
            reader.setCursor(start);
            Map<String, Object> branch = new HashMap<>(arguments);
            try {
                if (!node.parse(reader, branch)) continue;
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Command<S> found = null;
            if (!reader.canRead()) {
                found = node.getCommand();
            } else if (reader.peek() == ' ') {
                reader.skip();
                found = parse(node.getArguments(), reader, source, branch, errors);
            }
            if (found != null) {
                arguments.putAll(branch);
                return found;
            }
        }
        return null;
    }
}
