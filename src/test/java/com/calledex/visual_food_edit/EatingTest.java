/*
 * Checks what eating does once food files are loaded: the food value, effects, and attribute
 * modifiers with their lifetimes. Each test writes JSON with writeFood, runs "/vfe reload", eats
 * through Launcher, then reads the player directly or from the "status" printout. The class shares
 * one game and one player, so food is compared with a reading taken just before eating, capped at
 * 20 where a sum could pass it.
 */
package com.calledex.visual_food_edit;

import host.Launcher;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EatingTest extends GameTest {

    static AttributeInstance attribute(String id) {
        return Launcher.player().m_21051_(ForgeRegistries.ATTRIBUTES.getValue(ResourceLocation.parse(id)));
    }

    /**
     * Counts modifiers by name prefix; the mod names permanent ones "VFE_Permanent_" plus the
     * entry's name and temporary ones "VFE_Temp_" plus the attribute id.
     */
    static long modifiers(String attribute, String prefix) {
        return attribute(attribute).m_22122_().stream().filter(m -> m.m_22214_().startsWith(prefix)).count();
    }

    static boolean hasEffect(String id) {
        return Launcher.player().getActiveEffects().stream().anyMatch(e -> ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_()).toString().equals(id));
    }

    @Test
    void aCustomFoodGivesItsFoodValuesAndEffectsAndARegisteredItemBecomesFood() throws Exception {
        // Speed has probability 1 and luck 0, so speed always lands and luck never; both carry
        // amplifier 1 and 300 ticks, which the status line must echo.
        writeFood("minecraft:apple", 10, effect("minecraft:speed", 1) + "," + effect("minecraft:luck", 0), "");
        writeFood("minecraft:stick", 2, "", "");
        Launcher.run("/vfe reload");
        int food = Launcher.player().m_36324_().m_38702_();
        String out = Launcher.run("eat minecraft:apple", "status");
        assertEquals(food + 10, Launcher.player().m_36324_().m_38702_(), out);
        assertTrue(out.contains("effect minecraft:speed amplifier 1 duration 300"), out);
        assertFalse(hasEffect("minecraft:luck"), "an effect whose probability fails is skipped");

        // The host gives stick no food properties, so only its file can make it edible; 300,45
        // hits the "Edit food" button, whose list must then name it.
        assertTrue(new ItemStack(item("minecraft:stick")).m_41614_());
        assertTrue(Launcher.run("/vfe gui", "click 300 45").contains("minecraft:stick"));
        Launcher.run("eat minecraft:stick");
        // Apple's 10 plus stick's 2, capped at 20: starting from 9, 9 + 12 gives 20.
        assertEquals(Math.min(20, food + 12), Launcher.player().m_36324_().m_38702_());
    }

    @Test
    void anUneditedFoodIsUnchanged() {
        ServerPlayer player = Launcher.player();
        int food = player.m_36324_().m_38702_();
        int effects = player.getActiveEffects().size();
        Launcher.run("eat minecraft:dried_kelp");
        assertEquals(Math.min(20, food + 1), player.m_36324_().m_38702_());
        assertEquals(effects, player.getActiveEffects().size());
        assertFalse(new ItemStack(item("minecraft:bone")).m_41614_());
    }

    @Test
    void modifiersArePermanentOrTemporaryAndTemporaryOnesReplaceEachOther() throws Exception {
        writeFood("minecraft:bread", 1, "", modifier("minecraft:generic.armor", 2, 0) + "," + modifier("minecraft:generic.luck", 1.5, 60));
        Launcher.run("/vfe reload");
        // Eaten twice, the permanent armor modifiers (0 seconds) stack to 2 + 2 = 4.0 on a base of
        // 0, while the second 60-second luck modifier replaces the first.
        String out = Launcher.run("eat minecraft:bread", "eat minecraft:bread", "status");
        assertEquals(2, modifiers("minecraft:generic.armor", "VFE_Permanent_Food modifier"), out);
        assertEquals(4.0, attribute("minecraft:generic.armor").m_22135_());
        assertEquals(1, modifiers("minecraft:generic.luck", "VFE_Temp_minecraft:generic.luck"), out);
        assertTrue(out.contains("modifier VFE_Temp_minecraft:generic.luck 1.5 ADDITION"), out);
    }

    @Test
    void aTemporaryModifierIsRemovedOnceItsSecondsHavePassed() throws Exception {
        writeFood("minecraft:carrot", 1, "", modifier("minecraft:generic.attack_damage", 3, 1));
        Launcher.run("/vfe reload", "eat minecraft:carrot", "tick 5");
        // Ticks here take no real time, so the one-second +3 still sits on the base of 1.
        assertEquals(4.0, attribute("minecraft:generic.attack_damage").m_22135_(), "kept before its time is up");
        Launcher.run("wait 1.1", "tick");
        assertEquals(1.0, attribute("minecraft:generic.attack_damage").m_22135_());
        assertEquals(0, modifiers("minecraft:generic.attack_damage", "VFE_"));
    }

    @Test
    void permanentModifiersSurviveDeath() throws Exception {
        writeFood("minecraft:baked_potato", 1, "", modifier("minecraft:generic.max_health", 4, 0) + "," + modifier("minecraft:generic.attack_speed", 1, 60));
        Launcher.run("/vfe reload", "eat minecraft:baked_potato");
        ServerPlayer before = Launcher.player();
        String out = Launcher.run("die", "status");
        assertNotSame(before, Launcher.player());
        // Base 20 plus the permanent 4 on the new player; attack speed is back at its base of 4
        // because the 60-second +1 is gone.
        assertEquals(24.0, attribute("minecraft:generic.max_health").m_22135_(), out);
        assertEquals(4.0, attribute("minecraft:generic.attack_speed").m_22135_(), "a temporary one does not come back");
    }

    @Test
    void tavernDrinksAndCocktailsApplyTheirCustomEffects() throws Exception {
        // The host registers both tavern items with no food properties, so their effects can only
        // come from these files.
        writeFood("kaleidoscope_tavern:wine", 0, effect("minecraft:strength", 1), "");
        writeFood("kaleidoscope_tavern:cocktail", 0, effect("minecraft:night_vision", 1) + "," + effect("minecraft:poison", 0), "");
        Launcher.run("/vfe reload", "eat kaleidoscope_tavern:wine", "eat kaleidoscope_tavern:cocktail");
        assertTrue(hasEffect("minecraft:strength"));
        assertTrue(hasEffect("minecraft:night_vision"));
        assertFalse(hasEffect("minecraft:poison"));
    }
}
