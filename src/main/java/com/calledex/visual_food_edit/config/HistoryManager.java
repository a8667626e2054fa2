/*
 * Lists stored food definitions by scanning the food_data folder under FoodDataManager's directory
 * one level deep. Each subfolder is taken as a namespace and each .json file inside it as an item
 * path. Files are identified by name only and their contents are never read, and it needs
 * FoodDataManager.init to have set the directory.
 */
package com.calledex.visual_food_edit.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

// 仅客户端：用于显示编辑历史记录
@OnlyIn(Dist.CLIENT)
public class HistoryManager {

    public record EditRecord(ResourceLocation id, String displayPath) {}

    // 读取所有已编辑的食物（通过 food_data 目录）
    public static List<EditRecord> getEditHistory() {
        List<EditRecord> records = new ArrayList<>();
        Path dir = FoodDataManager.getDir().resolve("food_data");
        if (!Files.exists(dir)) return records;

        // Files.walk at depth 1 also yields the root itself, which the second filter drops so only
        // namespace folders remain.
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
                            // Drops the five-character ".json" suffix:
                            // food_data/minecraft/apple.json gives the id minecraft:apple and that
                            // same relative path as the display text.
                            String itemName = filename.substring(0, filename.length() - 5);
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, itemName);
                            String display = "food_data/" + modid + "/" + filename;
                            records.add(new EditRecord(id, display));
                        }
                    });
                } catch (IOException e) {
                    // A failure inside one namespace folder is only printed; the outer loop
                    // continues with the next folder.
                    e.printStackTrace();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return records;
    }
}
