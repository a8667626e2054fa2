/*
 * Stores CustomFoodData as one JSON file per item under a food_data folder in FoodDataManager's
 * directory, and can save, load, delete or bulk-load those files. loadAll treats each subfolder
 * name as the namespace and each file name without ".json" as the path, which getPath must mirror.
 * Every IOException or JsonParseException is printed and swallowed: save and delete fail silently,
 * load returns null, and loadAll skips the bad file or folder.
 */
package com.calledex.visual_food_edit.config;

import com.calledex.visual_food_edit.data.CustomFoodData;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class FoodJsonHelper {

    // 保存单个食物数据到 JSON 文件
    public static void save(ResourceLocation itemId, CustomFoodData data) {
        // Parent folders are created first so the first save for a new folder works. writeString
        // replaces any existing file.
        Path path = getPath(itemId);
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, data.toJson());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 加载单个食物数据
    public static CustomFoodData load(ResourceLocation itemId) {
        Path path = getPath(itemId);
        // Returns null both when no file exists and when reading or parsing fails. Otherwise
        // fromJson's result is returned as is.
        if (Files.exists(path)) {
            try {
                return CustomFoodData.fromJson(Files.readString(path));
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 删除对应 JSON 文件
    public static void delete(ResourceLocation itemId) {
        Path path = getPath(itemId);
        try {
            // deleteIfExists makes deleting an absent file a no-op rather than an error.
            Files.deleteIfExists(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 扫描整个 food_data 目录并加载所有食物 JSON
    public static void loadAll() {
        Path dir = FoodDataManager.getDir().resolve("food_data");
        // A missing directory is created and the method returns because there is nothing to load.
        // Data already held by FoodDataManager is left as it was.
        if (!Files.exists(dir)) {
            try {
                Files.createDirectories(dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        // A walk of depth 1 yields dir itself plus its direct children, so dir is filtered out to
        // keep only the namespace folders.
        try (Stream<Path> modDirs = Files.walk(dir, 1)
                .filter(Files::isDirectory)
                .filter(p -> !p.equals(dir))) {
            modDirs.forEach(modDir -> {
                String modid = modDir.getFileName().toString();
                try (Stream<Path> files = Files.walk(modDir, 1)
                        .filter(Files::isRegularFile)) {
                    files.forEach(file -> {
                        String filename = file.getFileName().toString();
                        if (filename.endsWith(".json")) {
                            // Cuts the five characters of ".json", so apple.json in folder
                            // minecraft becomes the id minecraft:apple.
                            String itemName = filename.substring(0, filename.length() - 5);
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, itemName);
                            try {
                                CustomFoodData data = CustomFoodData.fromJson(Files.readString(file));
                                // A null parse result is skipped. A file that fails is only
                                // logged, so the remaining files still load.
                                if (data != null) FoodDataManager.putData(id, data);
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 构造 JSON 文件路径
    private static Path getPath(ResourceLocation itemId) {
        // This layout must match what loadAll scans, or saved files would not be found on the next
        // load.
        return FoodDataManager.getDir()
                .resolve("food_data")
                .resolve(itemId.m_135827_())
                .resolve(itemId.m_135815_() + ".json");
    }
}
