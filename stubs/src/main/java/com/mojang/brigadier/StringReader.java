// Stand-in for Brigadier's StringReader: a cursor over a typed command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** Reads a word: everything up to the next space or the end. */
    public String readUnquotedString() {
        int start = cursor;
        // This stops only at a space, while Brigadier also stops at characters other than letters,
        // digits, '_', '-', '.' and '+'.
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        return readNumber("integer", Integer::parseInt);
    }

    public float readFloat() throws CommandSyntaxException {
        return readNumber("float", Float::parseFloat);
    }

    public double readDouble() throws CommandSyntaxException {
        return readNumber("double", Double::parseDouble);
    }

    private <T> T readNumber(String kind, Function<String, T> parse) throws CommandSyntaxException {
        int start = cursor;
        // Brigadier reads a number only over digits, '.' and '-', not the whole word.
        String word = readUnquotedString();
        try {
            return parse.apply(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(() -> word.isEmpty() ? "Expected " + kind : "Invalid " + kind + " '" + word + "'");
        }
    }
}
