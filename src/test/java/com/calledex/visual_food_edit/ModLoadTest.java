/*
 * Checks startup loading, reload, and the gui command with its permission rules, on a game this
 * class starts itself. It writes a bread file before Launcher.start, which the GameTest base could
 * not do, so the first test proves setup reads files already on disk. Commands go either through
 * Launcher.run, where a failure is only printed, or straight to Launcher.DISPATCHER with a chosen
 * source, where the thrown exception type can be asserted.
 */
package com.calledex.visual_food_edit;

import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.screen.MainEditScreen;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ModLoadTest {
    @TempDir
    static Path gameDir;
    static final ResourceLocation BREAD = ResourceLocation.parse("minecraft:bread");
    static final ResourceLocation CARROT = ResourceLocation.parse("minecraft:carrot");
    static final ResourceLocation APPLE = ResourceLocation.parse("minecraft:apple");

    @BeforeAll
    static void start() throws Exception {
        Path dir = gameDir.resolve("config/visual_food_edit/food_data/minecraft");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("bread.json"), "{\"nutrition\": 12, \"saturationModifier\": 0.25}");
        Launcher.start(gameDir);
    }

    @Test
    void setupReadsTheSavedFoodFilesUnderTheGameDir() {
        assertEquals(12, FoodDataManager.getData(BREAD).getNutrition());
        assertEquals(0.25f, FoodDataManager.getData(BREAD).getSaturationModifier());
    }

    @Test
    void reloadPicksUpAddedChangedAndDeletedFilesAndSendsThem() throws Exception {
        Path dir = gameDir.resolve("config/visual_food_edit/food_data/minecraft");
        Files.writeString(dir.resolve("carrot.json"), "{\"nutrition\": 7}");
        // a malformed file is passed over; the others still load and are sent
        Files.writeString(dir.resolve("baked_potato.json"), "{\"nutrition\": 7,");
        String out = Launcher.run("/vfe reload");
        assertEquals(7, FoodDataManager.getData(CARROT).getNutrition());
        // A reload sends the data to the logged-in Dev, which the host's network log records.
        assertTrue(out.contains("[network] visual_food_edit:sync to Dev"), out);

        Files.writeString(dir.resolve("carrot.json"), "{\"nutrition\": 3}");
        Launcher.run("/vfe reload");
        assertEquals(3, FoodDataManager.getData(CARROT).getNutrition());

        Files.delete(dir.resolve("carrot.json"));
        Launcher.run("/vfe reload");
        // A deleted file leaves no entry after reload, so getData gives null rather than the old
        // value.
        assertNull(FoodDataManager.getData(CARROT));
    }

    @Test
    void guiOpensTheMainMenuInEnglish() {
        // the screen opens on the client of the player who ran the command; a source with no player gets none
        Minecraft.m_91087_().m_91152_(null);
        // Level 4 but no player: the command must fail with CommandSyntaxException and open
        // nothing, which is why the screen was cleared first.
        CommandSourceStack console = new CommandSourceStack(Launcher.server, 4, null);
        assertThrows(CommandSyntaxException.class, () -> Launcher.DISPATCHER.execute("vfe gui", console));
        assertNull(Minecraft.m_91087_().screen);

        String out = Launcher.run("/vfe gui");
        // The host logs one zero-byte message on the visual_food_edit:sync channel, marked
        // handled.
        assertTrue(out.contains("[network] visual_food_edit:sync to Dev: 0 bytes, handled true"), out);
        assertInstanceOf(MainEditScreen.class, Minecraft.m_91087_().screen);
        // The frame is 640 wide, so the title centres at x 320 and the 200-wide buttons start at
        // (640 - 200) / 2 = 220, 25 apart.
        assertTrue(out.contains("centered 320,20 \"Visual Food Edit\""), out);
        assertTrue(out.contains("button 220,40 200x20 \"Edit food\""), out);
        assertTrue(out.contains("button 220,65 200x20 \"Register food\""), out);
        assertTrue(out.contains("button 220,90 200x20 \"History\""), out);
    }

    @Test
    void aSourceBelowLevelTwoIsRefused() throws Exception {
        Minecraft.m_91087_().m_91152_(null);
        // Level 1 with a player: the node's requirement refuses it, so the dispatcher finds no
        // command and throws IllegalArgumentException, and the screen stays closed.
        CommandSourceStack player = new CommandSourceStack(Launcher.server, 1, Launcher.player());
        assertThrows(IllegalArgumentException.class, () -> Launcher.DISPATCHER.execute("vfe gui", player));
        assertNull(Minecraft.m_91087_().screen);

        Files.writeString(gameDir.resolve("config/visual_food_edit/food_data/minecraft/apple.json"), "{\"nutrition\": 9}");
        assertThrows(IllegalArgumentException.class, () -> Launcher.DISPATCHER.execute("vfe reload", player));
        // The refused reload must not load apple.json, though the file is on disk.
        assertNull(FoodDataManager.getData(APPLE));
    }
}
