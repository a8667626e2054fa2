// Stand-in for Minecraft 1.20.1's GuiGraphics: prints what a screen draws, one line each, with its position.
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) { this.out = out; }

    public void print(String line) { out.println("  " + line); }

    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280488_(font, text.getString(), x, y, color); }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        print("text " + x + "," + y + " \"" + text + "\"");
        // Width here is 6 pixels per character, whereas the real method measures each glyph with
        // the font, so the end position differs for most text.
        return x + 6 * text.length();
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        print("centered " + x + "," + y + " \"" + text.getString() + "\"");
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        print("fill " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        print("item " + x + "," + y + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " \"" + stack.m_41720_().m_41466_().getString() + "\"");
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        print("tooltip " + x + "," + y + " " + lines.stream().map(Component::getString).toList());
    }
}
