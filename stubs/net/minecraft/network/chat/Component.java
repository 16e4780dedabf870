// Stand-in for Minecraft's Component: chat text, plain or by translation key.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    /** The text a player reads: the translation with its arguments filled in, or the key when none is known. */
    public String getString() {
        if (!translatable) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        return String.format(Language.getInstance().getOrDefault(text), shown);
    }

    @Override
    public String toString() {
        return getString();
    }
}
