// Stand-in for Forge's ForgeRegistry: ids to entries and back, in the order registered.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements Iterable<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    public <T extends V> T register(String id, T value) {
        ResourceLocation key = ResourceLocation.parse(id);
        entries.put(key, value);
        keys.put(value, key);
        return value;
    }

    public ResourceLocation getKey(V value) { return keys.get(value); }
    /**
     * An unknown id gives null here, while the real registry gives its default value when it has
     * one.
     */
    public V getValue(ResourceLocation id) { return entries.get(id); }
    public Collection<V> getValues() { return entries.values(); }

    @Override
    public Iterator<V> iterator() { return getValues().iterator(); }
}
