// Stand-in for Minecraft 1.20.1's Checkbox: a click toggles it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected) {
        super(x, y, width, height, message);
        this.selected = selected;
    }

    @Override
    public void onClick(double mouseX, double mouseY) { selected = !selected; }

    public boolean m_93840_() { return selected; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Prints its state as a line of text, where Minecraft draws the box and label.
        graphics.print("checkbox " + box() + (selected ? " [x] \"" : " [ ] \"") + getMessage().getString() + "\"");
    }
}
