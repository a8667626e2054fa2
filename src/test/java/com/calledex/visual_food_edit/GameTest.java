/*
 * Supplies the tests with one host game per class and with helpers that build the food JSON the
 * mod reads, writing it under the temp game dir at
 * config/visual_food_edit/food_data/<namespace>/<path>.json.
 */
package com.calledex.visual_food_edit;

import host.Launcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Starts the game once per test class (each class runs in a JVM of its own) on a fresh game dir. */
abstract class GameTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void startGame() throws Exception {
        Launcher.start(gameDir);
    }

    static Path foodFile(String id) {
        ResourceLocation rl = ResourceLocation.parse(id);
        // For example "minecraft:apple" gives .../food_data/minecraft/apple.json.
        return gameDir.resolve("config/visual_food_edit/food_data").resolve(rl.m_135827_()).resolve(rl.m_135815_() + ".json");
    }

    static void writeFood(String id, int nutrition, String effects, String modifiers) throws IOException {
        Files.createDirectories(foodFile(id).getParent());
        // Every file sets saturation 0.5 and always-edible; effects and modifiers are comma-joined
        // JSON objects from effect() and modifier(), or empty.
        Files.writeString(foodFile(id), "{\"nutrition\": " + nutrition + ", \"saturationModifier\": 0.5, \"canAlwaysEat\": true,"
                + " \"effects\": [" + effects + "], \"attributeModifiers\": [" + modifiers + "]}");
    }

    static String effect(String id, float probability) {
        // Only the id and probability vary: amplifier 1, 300 ticks and visible are fixed.
        return "{\"effectId\": \"" + id + "\", \"amplifier\": 1, \"duration\": 300, \"probability\": " + probability + ", \"visible\": true}";
    }

    static String modifier(String attribute, double amount, int seconds) {
        // A fresh random UUID per call keeps two modifiers apart; 0 seconds is what EatingTest
        // treats as permanent.
        return "{\"attributeId\": \"" + attribute + "\", \"amount\": " + amount + ", \"operation\": \"ADDITION\", \"uuid\": \""
                + UUID.randomUUID() + "\", \"name\": \"Food modifier\", \"durationSeconds\": " + seconds + "}";
    }

    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id)); }

    static Object screen() { return Minecraft.m_91087_().screen; }
}
