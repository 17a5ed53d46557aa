// Stand-in for Minecraft's Component: chat text; a translatable one shows its key and arguments.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Arrays;

public class Component implements Message {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public static Component m_237110_(String key, Object... args) {
        // Appends the arguments as a list, as in "key [a, b]"; Minecraft's translatable text puts
        // them into the translation's placeholders.
        return new Component(key + " " + Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg)).toList());
    }

    @Override
    public String getString() {
        return text;
    }
}
