// Stand-in for Brigadier's ArgumentType: parses one argument from the reader.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;

    /** The number itself when it lies within the bounds; else the error naming the bound. */
    static <N extends Comparable<N>> N inBounds(String kind, N value, N minimum, N maximum) throws CommandSyntaxException {
        if (value.compareTo(minimum) < 0) {
            throw new CommandSyntaxException(() -> kind + " must not be less than " + minimum + ", found " + value);
        }
        if (value.compareTo(maximum) > 0) {
            throw new CommandSyntaxException(() -> kind + " must not be more than " + maximum + ", found " + value);
        }
        return value;
    }
}
