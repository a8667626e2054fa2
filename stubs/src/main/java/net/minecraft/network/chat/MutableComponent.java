// Stand-in for Minecraft 1.20.1's MutableComponent: a literal or translatable text, with text appended.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final StringBuilder appended = new StringBuilder();

    MutableComponent(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130946_(String text) {
        appended.append(text);
        return this;
    }

    @Override
    public String getString() {
        // String.format accepts any Java format and throws on a bad one, while Minecraft fills
        // only %s and %1$s-style slots.
        String text = key == null ? literal : String.format(Language.get(key),
                Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
        return text + appended;
    }
}
