// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: typed reads and writes over a netty byte buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBufOutputStream out;
    private final ByteBufInputStream in;

    public FriendlyByteBuf(ByteBuf source) {
        this.out = new ByteBufOutputStream(source);
        this.in = new ByteBufInputStream(source);
    }

    public <K, V> void m_236831_(Map<K, V> map, BiConsumer<FriendlyByteBuf, K> keyWriter, BiConsumer<FriendlyByteBuf, V> valueWriter) {
        // Sizes are written as four-byte ints, and strings in Java's modified UTF-8 with a
        // two-byte length. The real buffer uses VarInts and plain UTF-8, so byte counts differ.
        write(() -> out.writeInt(map.size()));
        map.forEach((k, v) -> {
            keyWriter.accept(this, k);
            valueWriter.accept(this, v);
        });
    }

    public <K, V> Map<K, V> m_236847_(Function<FriendlyByteBuf, K> keyReader, Function<FriendlyByteBuf, V> valueReader) {
        Map<K, V> map = new HashMap<>();
        for (int i = io(in::readInt); i > 0; i--) map.put(keyReader.apply(this), valueReader.apply(this));
        return map;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        write(() -> out.writeUTF(id.toString()));
        return this;
    }

    public ResourceLocation m_130281_() { return ResourceLocation.parse(io(in::readUTF)); }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        write(() -> {
            out.writeByte(tag == null ? 0 : 10);
            if (tag != null) {
                out.writeUTF("");
                tag.write(out);
            }
        });
        return this;
    }

    /**
     * No size limit is applied here, unlike the real readNbt, which caps the tag at 2 MiB.
     */
    public CompoundTag m_130260_() {
        return io(() -> {
            if (in.readByte() == 0) return null;
            in.readUTF();
            return CompoundTag.read(in);
        });
    }

    private interface IoAction<T> { T run() throws IOException; }
    private interface IoWrite { void run() throws IOException; }

    private static <T> T io(IoAction<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void write(IoWrite action) {
        io(() -> {
            action.run();
            return null;
        });
    }
}
