// Stand-in for Minecraft 1.20.1's client: the open screen, at GUI size 640x360; tasks run at once on this one thread.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_6937_(Runnable task) { task.run(); }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.m_6575_(this, 640, 360);
    }
}
