// Stand-in for Minecraft 1.20.1's CompoundTag: named values, written and read in NBT's binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    // Byte, Integer, Float, Double, String, int[] or Tag
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public Tag m_128365_(String key, Tag tag) { values.put(key, tag); return tag; }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        values.put(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /**
     * Only a value stored as an int is read. The real getter reads any numeric tag under the key,
     * so a byte or float stored there gives its value instead of 0.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer v ? v : 0; }
    public float m_128457_(String key) { return values.get(key) instanceof Float v ? v : 0; }
    public double m_128459_(String key) { return values.get(key) instanceof Double v ? v : 0; }
    public String m_128461_(String key) { return values.get(key) instanceof String v ? v : ""; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Byte v && v != 0; }

    public UUID m_128342_(String key) {
        if (!(values.get(key) instanceof int[] v) || v.length != 4) throw new IllegalArgumentException("Expected UUID-Tag to be of length 4");
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type) ? list : new ListTag();
    }

    @Override
    public byte getId() { return 10; }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object v = entry.getValue();
            out.writeByte(v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Float ? 5 : v instanceof Double ? 6
                    : v instanceof String ? 8 : v instanceof int[] ? 11 : ((Tag) v).getId());
            out.writeUTF(entry.getKey());
            if (v instanceof Byte b) out.writeByte(b);
            else if (v instanceof Integer i) out.writeInt(i);
            else if (v instanceof Float f) out.writeFloat(f);
            else if (v instanceof Double d) out.writeDouble(d);
            else if (v instanceof String s) out.writeUTF(s);
            else if (v instanceof int[] ints) {
                out.writeInt(ints.length);
                for (int i : ints) out.writeInt(i);
            } else ((Tag) v).write(out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        // No size or nesting limit is kept while reading, unlike the real reader, which tracks
        // both.
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, readPayload(in, type));
        }
        return tag;
    }

    static Object readPayload(DataInput in, byte type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 8: return in.readUTF();
            case 9: return ListTag.read(in);
            case 10: return read(in);
            case 11:
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                return ints;
            // Types 2, 4, 7 and 12 (short, long, byte array, long array) end here with this error,
            // while the real reader accepts them.
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
