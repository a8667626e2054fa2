/*
 * Checks that every food field reaches the client intact, at login and after a reload. Client and
 * server share one FoodDataManager here, so a received copy replaces the object read before
 * sending, and the tests compare the two.
 */
package com.calledex.visual_food_edit;

import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.data.CustomFoodData;

import host.Launcher;

import java.nio.file.Files;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SyncTest extends GameTest {
    static final ResourceLocation APPLE = ResourceLocation.parse("minecraft:apple");

    @Test
    void loginSendsEveryFieldThroughTheBytes() throws Exception {
        writeFood("minecraft:apple", 10, effect("minecraft:speed", 0.5f), modifier("minecraft:generic.armor", 2.5, 30));
        // Swaps canAlwaysEat for isMeat and fastFood, and ADDITION for MULTIPLY_TOTAL, so each
        // flag and a non-default operation must survive the bytes.
        Files.writeString(foodFile("minecraft:apple"), Files.readString(foodFile("minecraft:apple"))
                .replace("\"canAlwaysEat\": true", "\"isMeat\": true, \"fastFood\": true").replace("ADDITION", "MULTIPLY_TOTAL"));
        FoodDataManager.reload();
        CustomFoodData saved = FoodDataManager.getData(APPLE);

        // Posting the login event alone makes the mod send its data to Dev.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(Launcher.player()));
        CustomFoodData received = FoodDataManager.getData(APPLE);
        assertNotSame(saved, received);
        // Fresh objects down to the effect entries, yet identical JSON: the data was rebuilt from
        // bytes, not shared.
        assertNotSame(saved.getEffects().get(0), received.getEffects().get(0));
        assertEquals(saved.toJson(), received.toJson());
        assertTrue(received.toJson().contains("MULTIPLY_TOTAL") && received.isMeat() && received.isFastFood() && !received.isCanAlwaysEat());
        assertEquals(CustomFoodData.fromJson(Files.readString(foodFile("minecraft:apple"))).toJson(), received.toJson());
    }

    @Test
    void reloadSendsTheEditedFileToTheOnlinePlayer() throws Exception {
        // The first reload caches nutrition 3, so the second must send and replace it with 17 and
        // haste.
        writeFood("minecraft:bread", 3, "", "");
        Launcher.run("/vfe reload");
        writeFood("minecraft:bread", 17, effect("minecraft:haste", 1), "");
        String out = Launcher.run("/vfe reload");
        assertTrue(out.contains("[network] visual_food_edit:sync to Dev") && out.contains("handled true"), out);
        assertEquals(17, FoodDataManager.getData(ResourceLocation.parse("minecraft:bread")).getNutrition());
        assertEquals(ResourceLocation.parse("minecraft:haste"), FoodDataManager.getData(ResourceLocation.parse("minecraft:bread")).getEffects().get(0).effectId);
    }
}
