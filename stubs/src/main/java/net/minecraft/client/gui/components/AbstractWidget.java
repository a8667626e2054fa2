// Stand-in for Minecraft 1.20.1's AbstractWidget: a box on the screen with a message, clicked with the left button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() { return message; }
    public void m_93666_(Component message) { this.message = message; }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike the real widget, this has no active or visible flag to check, and no click sound
        // plays before onClick.
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}
    public boolean m_5534_(char c, int modifiers) { return false; }
    public boolean m_7933_(int key, int scanCode, int modifiers) { return false; }

    public abstract void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    protected String box() { return x + "," + y + " " + width + "x" + height; }
}
