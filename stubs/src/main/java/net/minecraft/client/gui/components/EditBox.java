// Stand-in for Minecraft 1.20.1's EditBox: a text field with filter, max length, responder and a cursor.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int cursor;
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) changeTo(value.substring(0, maxLength), maxLength);
    }

    public void m_94144_(String text) {
        if (filter.test(text)) changeTo(text.length() > maxLength ? text.substring(0, maxLength) : text, Math.min(text.length(), maxLength));
    }

    public String m_94155_() { return value; }

    private void changeTo(String text, int cursor) {
        this.value = text;
        this.cursor = cursor;
        if (responder != null) responder.accept(text);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Any character is inserted here with no check for focus or allowed chat characters, both
        // of which the real box makes.
        String next = value.substring(0, cursor) + c + value.substring(cursor);
        if (next.length() <= maxLength && filter.test(next)) changeTo(next, cursor + 1);
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Only backspace is handled here. The real box also handles delete, the arrow keys, home,
        // end and the copy and paste shortcuts.
        if (key != 259) return false; // backspace
        String next = cursor > 0 ? value.substring(0, cursor - 1) + value.substring(cursor) : value;
        if (cursor > 0 && filter.test(next)) changeTo(next, cursor - 1);
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.print("editbox " + box() + " \"" + value + "\"");
    }
}
