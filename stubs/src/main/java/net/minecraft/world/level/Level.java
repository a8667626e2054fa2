// Stand-in for Minecraft 1.20.1's Level: its side and its random.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public class Level {
    public final RandomSource f_46441_ = new RandomSource();
    public final boolean f_46443_;

    public Level(boolean clientSide) { this.f_46443_ = clientSide; }
}
