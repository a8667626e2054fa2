// Stand-in for Minecraft 1.20.1's Mth: the one math helper the mod calls.
package net.minecraft.util;

public class Mth {
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
