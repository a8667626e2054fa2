/*
 * Drives the mod's screens with typed mouse and key lines, then checks the frame text the host
 * prints and what is saved. Coordinates are GUI pixels of the 640x360 screen, read off printed
 * frames: "button 220,40 200x20" spans x 220 to 420 and y 40 to 60, so "click 300 45" hits it.
 * Most tests start from /vfe gui or openEditor and read results back through FoodDataManager or
 * the saved file.
 */
package com.calledex.visual_food_edit;

import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.data.CustomFoodData;
import com.calledex.visual_food_edit.screen.FoodEditorScreen;
import com.calledex.visual_food_edit.screen.ItemPickerScreen;
import com.calledex.visual_food_edit.screen.ScrollableList;

import host.Launcher;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ScreensTest extends GameTest {

    /** Opens the editor of the food with this display name through "Edit food" and its search box. */
    static String openEditor(String name) {
        // 300,45 is "Edit food", 300,15 focuses the picker's search box, and 220,45 falls on the
        // first result, drawn at 216,40.
        return Launcher.run("/vfe gui", "click 300 45", "click 300 15", "type " + name, "click 220 45");
    }

    /** What the last input line printed. */
    static String last(String out) { return out.substring(out.lastIndexOf("\n> ") + 1); }

    static CustomFoodData saved(String id) { return FoodDataManager.getData(ResourceLocation.parse(id)); }

    @Test
    void pickerListsItemsNineToARowSearchesAndScrolls() {
        // "Register food" lists nine items a row, 23 pixels apart: stick, first in the host's
        // list, at x 216, glass, the ninth, at 216 + 8 × 23 = 400, and torch opening the next row
        // at y 63; apple, already food, is not offered.
        String out = Launcher.run("/vfe gui", "click 300 70");
        assertTrue(out.contains("item 216,40 minecraft:stick") && out.contains("item 400,40 minecraft:glass")
                && out.contains("item 216,63 minecraft:torch"), out);
        assertFalse(out.contains("minecraft:apple"), out);

        assertTrue(Launcher.run("scroll 300 60 -1").contains("item 216,40 minecraft:torch"));
        // grab the bar at the top of its track, drag it to the bottom: the last rows show
        out = Launcher.run("scroll 300 60 1", "click 420 41", "drag 420 155");
        assertInstanceOf(ItemPickerScreen.class, screen());
        assertTrue(last(out).contains("item 216,40 minecraft:quartz"), out);

        // once let go, a drag no longer moves the list
        assertTrue(last(Launcher.run("release 420 155", "drag 420 40")).contains("item 216,40 minecraft:quartz"));

        // "_ingot" can only match ids, since names such as "Iron Ingot" hold no underscore.
        out = Launcher.run("click 300 15", "type _ingot");
        String shown = last(out);
        assertTrue(shown.contains("minecraft:iron_ingot") && shown.contains("minecraft:gold_ingot") && !shown.contains("minecraft:stick"), shown);
        // Six backspaces clear "_ingot"; "flint and" fits only the name "Flint And Steel", not its
        // id, so the search ignores case.
        shown = Launcher.run("key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "type flint and");
        shown = last(shown);
        assertTrue(shown.contains("minecraft:flint_and_steel") && !shown.contains("minecraft:flint \""), shown);

        Launcher.run("click 220 45");
        assertSame(item("minecraft:flint_and_steel"), ((FoodEditorScreen) screen()).getItem());
    }

    @Test
    void scrollBarFollowsTheMouseUntilReleased() {
        ScrollableList list = new ScrollableList(0, 0, 100, 100, 20);
        list.setTotalItems(20);
        assertTrue(list.mouseClicked(97, 50, 0));
        for (int i = 0; i < 3; i++) {
            list.mouseDragged(97, 100);
            // With 20 items the offset stops at 15, and repeated drags to the same y leave it
            // there, so a drag sets the offset from the mouse instead of adding to it.
            assertEquals(15, list.getScrollOffset());
        }
        list.mouseDragged(97, 0);
        assertEquals(0, list.getScrollOffset());
        list.mouseDragged(97, 40);
        assertEquals(8, list.getScrollOffset());
        list.mouseReleased(97, 40, 0);
        list.mouseDragged(97, 100);
        assertEquals(8, list.getScrollOffset());
    }

    @Test
    void editorStartsFromTheItemFiltersInputAndSaves() throws Exception {
        String out = openEditor("golden apple");
        // The editor opens on the host's golden apple values: 4, 1.2, always edible, and both
        // effects.
        assertTrue(out.contains("editbox 100,30 60x20 \"4\"") && out.contains("editbox 100,55 60x20 \"1.2\"")
                && out.contains("\"Always edible: true\"") && out.contains("Regeneration (amplifier 1, 100 ticks)")
                && out.contains("Absorption (amplifier 0, 2400 ticks)"), out);

        // Input is filtered: "x9-" after "4" leaves "49", and ".5a." after "1.2" leaves "1.25",
        // with the letter, the minus and the second dot refused.
        Launcher.run("click 110 35", "type x9-", "click 110 60", "type .5a.");
        // a trip to a sub-screen and back keeps what was typed
        out = Launcher.run("click 30 115", "key escape", "click 250 35");
        assertTrue(out.contains("editbox 100,30 60x20 \"49\"") && out.contains("editbox 100,55 60x20 \"1.25\"")
                && out.contains("\"Meat: true\""), out);

        // 550,335 saves and returns to the picker; the file holds the typed numbers, Meat, and the
        // two original effects.
        Launcher.run("click 550 335");
        assertInstanceOf(ItemPickerScreen.class, screen());
        CustomFoodData data = CustomFoodData.fromJson(Files.readString(foodFile("minecraft:golden_apple")));
        assertEquals(49, data.getNutrition());
        assertEquals(1.25f, data.getSaturationModifier());
        assertTrue(data.isMeat() && data.isCanAlwaysEat() && !data.isFastFood());
        assertEquals(2, data.getEffects().size());
    }

    @Test
    void anEmptiedOrPartialNumberKeepsTheOldValue() {
        openEditor("cooked beef");
        // Nutrition "8" loses its one character and is left empty; saturation "0.8" loses all
        // three and becomes ".", a partial number; both keep cooked beef's 8 and 0.8.
        Launcher.run("click 110 35", "key backspace", "click 110 60", "key backspace", "key backspace", "key backspace", "type .", "click 550 335");
        assertEquals(8, saved("minecraft:cooked_beef").getNutrition());
        assertEquals(0.8f, saved("minecraft:cooked_beef").getSaturationModifier());
    }

    @Test
    void effectsAreAddedEditedAndDeleted() {
        openEditor("bread");
        // The effect chooser's search "has" must leave only Haste; 20,35 then adds it at amplifier
        // 0 for 200 ticks.
        String out = last(Launcher.run("click 30 115", "click 300 10", "type has"));
        assertTrue(out.contains("text 10,30 \"Haste\"") && !out.contains("Speed"), out);
        out = Launcher.run("click 20 35");
        assertTrue(out.contains("text 10,147 \"Haste (amplifier 0, 200 ticks)\""), out);

        out = Launcher.run("click 30 150");
        assertTrue(out.contains("editbox 110,30 50x20 \"0\"") && out.contains("editbox 110,55 50x20 \"200\"")
                && out.contains("editbox 110,80 50x20 \"1.0\"") && out.contains("[x] \"Show particles\""), out);
        // Typing 3 after "0" gives amplifier 3; a backspace turns "1.0" into "1." and 5 makes 1.5;
        // 180,60 is a toggle that leaves visible saved false while showIcon stays true; 220,330
        // returns to the editor.
        out = Launcher.run("click 120 35", "type 3", "click 120 85", "key backspace", "type 5", "click 180 60", "click 220 330");
        assertTrue(out.contains("text 10,147 \"Haste (amplifier 3, 200 ticks)\""), out);
        Launcher.run("click 550 335");
        CustomFoodData.EffectEntry haste = saved("minecraft:bread").getEffects().get(0);
        assertEquals(3, haste.amplifier);
        assertEquals(1.5f, haste.probability);
        assertFalse(haste.visible);
        assertTrue(haste.showIcon);

        // the ✕ at the end of the line deletes the entry; the rest of the line opens it
        out = Launcher.run("click 300 45", "click 300 15", "type bread", "click 220 45", "click 596 150");
        assertFalse(last(out).contains("Haste"), out);
        assertInstanceOf(FoodEditorScreen.class, screen());
    }

    @Test
    void attributeModifiersAreAddedEditedAndDeleted() {
        openEditor("carrot");
        // 150,115 opens the attribute chooser; a new Armor entry starts at 0.0 for 30 seconds.
        String out = Launcher.run("click 150 115", "click 300 10", "type arm", "click 20 35");
        assertTrue(out.contains("text 10,249 \"Armor 0.0 (30s)\""), out);

        out = Launcher.run("click 30 252");
        assertTrue(out.contains("editbox 130,30 60x20 \"0.0\"") && out.contains("editbox 130,55 60x20 \"30\"")
                && out.contains("button 130,85 140x20 \"Add\""), out);
        assertTrue(Launcher.run("click 150 90").contains("\"Multiply base\""));
        assertTrue(Launcher.run("click 150 90").contains("\"Multiply total\""));
        assertTrue(Launcher.run("click 150 90").contains("\"Add\""));
        // A fourth click on the operation button gives Multiply base again; "0.0" plus 5 makes
        // 0.05, and "30" less one character plus 2 makes 32.
        out = Launcher.run("click 150 90", "click 140 35", "type 5", "click 140 60", "key backspace", "type 2", "click 220 330");
        assertTrue(out.contains("text 10,249 \"Armor 0.05 (32s)\""), out);
        Launcher.run("click 550 335");
        CustomFoodData.AttributeModifierEntry armor = saved("minecraft:carrot").getAttributeModifiers().get(0);
        assertEquals(AttributeModifier.Operation.MULTIPLY_BASE, armor.operation);
        assertEquals(ResourceLocation.parse("minecraft:generic.armor"), armor.attributeId);

        out = Launcher.run("click 300 45", "click 300 15", "type carrot", "click 220 45", "click 596 252");
        assertFalse(last(out).contains("Armor"), out);
    }

    @Test
    void historyListsOpensDeletesAndClearsSavedFoods() throws Exception {
        writeFood("minecraft:apple", 10, "", "");
        writeFood("minecraft:stick", 2, "", "");
        // 300,95 is "History", which lists saved files by path relative to
        // config/visual_food_edit.
        String out = Launcher.run("/vfe reload", "/vfe gui", "click 300 95");
        assertTrue(out.contains("\"food_data/minecraft/apple.json\""), out);
        Matcher line = Pattern.compile("text 10,(\\d+) \"food_data/minecraft/stick.json\"").matcher(out);
        assertTrue(line.find(), out);
        int stickLine = Integer.parseInt(line.group(1));

        // The stick line's y comes from the frame; 5 below it lands inside the line, where x 30
        // opens the entry and x 610 deletes it, file and loaded entry alike.
        Launcher.run("click 30 " + (stickLine + 5));
        assertSame(item("minecraft:stick"), ((FoodEditorScreen) screen()).getItem());
        out = Launcher.run("key escape", "click 610 " + (stickLine + 5));
        assertFalse(last(out).contains("stick.json"), out);
        assertFalse(Files.exists(foodFile("minecraft:stick")));
        assertNull(saved("minecraft:stick"));

        // 380,335 clears every saved food, so apple's file and entry both go.
        out = Launcher.run("click 380 335");
        assertTrue(out.contains("\"No saved foods yet\""), out);
        assertNull(saved("minecraft:apple"));
        assertFalse(Files.exists(foodFile("minecraft:apple")));
    }
}
