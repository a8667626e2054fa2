/*
 * Holds a static table of custom food definitions keyed by item id, plus a parallel flag map for
 * quick custom-food checks, both shared by every caller. init must run first to record the
 * directory and trigger the first load. putData and removeData change both maps and then pass the
 * change to FoodJsonHelper. syncTo pushes the whole table to one player, and handleSync replaces
 * both maps from a given map.
 */
package com.calledex.visual_food_edit.config;

import com.calledex.visual_food_edit.data.CustomFoodData;
import com.calledex.visual_food_edit.network.SyncFoodDataPacket;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public class FoodDataManager {

    private static Path configDir;

    // 食物数据缓存（线程安全）
    private static final Map<ResourceLocation, CustomFoodData> foodData = new ConcurrentHashMap<>();
    // 自定义食物判断缓存
    private static final Map<ResourceLocation, Boolean> isCustomFoodCache = new ConcurrentHashMap<>();

    public static void init(Path dir) {
        configDir = dir;
        reload();
    }

    public static void reload() {
        // Both maps are emptied before FoodJsonHelper.loadAll runs, so nothing from an earlier
        // load survives unless it is loaded again.
        foodData.clear();
        isCustomFoodCache.clear();
        // 调用 Helper 从硬盘读取信息
        FoodJsonHelper.loadAll();
    }

    public static Path getDir() {
        return configDir;
    }

    @Nullable
    public static CustomFoodData getData(ResourceLocation itemId) {
        return foodData.get(itemId);
    }

    @Nullable
    public static CustomFoodData getCustomFoodProperties(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) return null;
        return foodData.get(id);
    }

    /**
     * Answers from the flag map rather than foodData; an item with no registry key, or one never
     * flagged, gives false.
     */
    public static boolean isCustomFood(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && isCustomFoodCache.getOrDefault(id, false);
    }

    public static void putData(ResourceLocation itemId, CustomFoodData data) {
        foodData.put(itemId, data);
        isCustomFoodCache.put(itemId, true);
        FoodJsonHelper.save(itemId, data);
    }

    public static void removeData(ResourceLocation itemId) {
        foodData.remove(itemId);
        isCustomFoodCache.remove(itemId);
        FoodJsonHelper.delete(itemId);
    }

    public static void syncTo(ServerPlayer player) {
        // The packet is built from the live foodData map, so this one player is sent every entry
        // currently held.
        SyncFoodDataPacket packet = new SyncFoodDataPacket(foodData);
        SyncFoodDataPacket.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void handleSync(Map<ResourceLocation, CustomFoodData> data) {
        foodData.clear();
        isCustomFoodCache.clear();
        foodData.putAll(data);
        // Clearing before filling means ids absent from the new map stop counting as custom food
        // here.
        data.keySet().forEach(k -> isCustomFoodCache.put(k, true));
    }
}
