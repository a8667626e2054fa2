// Stand-in for Minecraft 1.20.1's Tag: an NBT value that writes itself in NBT's binary form.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    /** Writes the payload, without type byte or name. */
    void write(DataOutput out) throws IOException;
}
