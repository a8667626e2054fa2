/*
 * Edits the food settings of one item: nutrition, saturation, three flags, a list of effect
 * entries and a list of attribute-modifier entries. The constructor takes the CustomFoodData that
 * FoodDataManager holds for the item's registry key, or builds a new one from the item's own food
 * properties. The toggle buttons and the add, remove and edit actions change that data object at
 * once. The two text fields are parsed into it only when Save is pressed, which then stores it
 * under the item id and goes back to the parent screen. Two ScrollableList instances handle
 * scrolling and hit-testing for the effect and attribute rows, which this screen draws itself.
 */
package com.calledex.visual_food_edit.screen;

import com.mojang.datafixers.util.Pair;
import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.data.CustomFoodData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class FoodEditorScreen extends Screen {
    private final Screen parent;
    private final Item item;
    /**
     * The one object every control on this screen reads and changes: the stored entry when one
     * exists, otherwise a new one filled from the item.
     */
    private final CustomFoodData data;
    /**
     * Registry key of the item, used both for the lookup in the constructor and as the key passed
     * to putData on Save.
     */
    private final ResourceLocation itemId;

    private EditBox nutritionInput;
    private EditBox saturationInput;
    private Button meatBtn;
    private Button alwaysEatBtn;
    private Button fastBtn;
    private Button saveBtn;
    private Button addEffectBtn;
    private Button addAttrBtn;

    /**
     * The two lists only track scroll offset, row count and hit areas; their rows, including the ✕
     * delete marks, are drawn in the render method below.
     */
    private ScrollableList effectList;
    private ScrollableList attrList;

    public FoodEditorScreen(Screen parent, Item item) {
        super(Component.m_237115_("visual_food_edit.gui.editor"));
        this.parent = parent;
        this.item = item;
        this.itemId = ForgeRegistries.ITEMS.getKey(item);

        // A stored entry wins over the item's own values, so reopening an item shows what was last
        // saved for it.
        CustomFoodData existing = FoodDataManager.getData(itemId);
        if (existing != null) {
            this.data = existing;
        } else {
            this.data = new CustomFoodData();
            FoodProperties fp = item.m_41473_();
            // A null here leaves every field at the CustomFoodData defaults and the effect list
            // empty.
            if (fp != null) {
                this.data.setNutrition(fp.m_38744_());
                this.data.setSaturationModifier(fp.m_38745_());
                this.data.setMeat(fp.m_38746_());
                this.data.setCanAlwaysEat(fp.m_38747_());
                this.data.setFastFood(fp.m_38748_());
                // Each effect pair is copied into an EffectEntry together with its chance, and
                // pairs whose effect instance is null are skipped.
                for (Pair<MobEffectInstance, Float> pair : fp.m_38749_()) {
                    MobEffectInstance effectInstance = pair.getFirst();
                    float probability = pair.getSecond();
                    if (effectInstance != null) {
                        CustomFoodData.EffectEntry entry = new CustomFoodData.EffectEntry();
                        entry.effectId = ForgeRegistries.MOB_EFFECTS.getKey(effectInstance.m_19544_());
                        entry.amplifier = effectInstance.m_19564_();
                        entry.duration = effectInstance.m_19557_();
                        entry.probability = probability;
                        entry.ambient = effectInstance.m_19571_();
                        entry.visible = effectInstance.m_19572_();
                        entry.showIcon = effectInstance.m_19575_();
                        data.getEffects().add(entry);
                    }
                }
            }
        }
    }

    /**
     * Builds every widget from the current data. Each time this runs the text fields are refilled
     * from data, so text that was typed but not saved is replaced, for example after coming back
     * from a sub-screen.
     */
    @Override
    protected void m_7856_() {
        // The labels drawn in the render method at y 36 and 61 line up with the two input rows at
        // top and top + 25.
        int left = 20;
        int top = 30;

        nutritionInput = new EditBox(f_96547_, left + 80, top, 60, 20, Component.m_237113_(""));
        nutritionInput.m_94144_(String.valueOf(data.getNutrition()));
        // Only digits are accepted, but the field can still be empty; Save treats that case by
        // keeping the old value.
        nutritionInput.m_94153_(s -> s.matches("\\d*"));
        // Nine digits at most keeps parseInt inside the int range: the largest input, 999999999,
        // is below 2147483647.
        nutritionInput.m_94199_(9);
        m_142416_(nutritionInput);

        saturationInput = new EditBox(f_96547_, left + 80, top + 25, 60, 20, Component.m_237113_(""));
        saturationInput.m_94144_(String.valueOf(data.getSaturationModifier()));
        // Accepts "", "3", "3.", ".5" and also a lone ".", which Float.parseFloat rejects, so Save
        // keeps the old value for it.
        saturationInput.m_94153_(s -> s.matches("[0-9]*\\.?[0-9]*"));
        saturationInput.m_94199_(10);
        m_142416_(saturationInput);

        meatBtn = m_142416_(Button.m_253074_(
                Component.m_237115_("visual_food_edit.gui.is_meat")
                        .m_130946_(": " + data.isMeat()),
                (btn) -> {
                    // The flag changes in data right away and the label is rebuilt from the new
                    // value, so the button always shows what data holds.
                    data.setMeat(!data.isMeat());
                    btn.m_93666_(Component.m_237115_("visual_food_edit.gui.is_meat")
                            .m_130946_(": " + data.isMeat()));
                })
                .m_252794_(left + 200, top).m_253046_(100, 20)
                .m_253136_());

        alwaysEatBtn = m_142416_(Button.m_253074_(
                Component.m_237115_("visual_food_edit.gui.always_eat")
                        .m_130946_(": " + data.isCanAlwaysEat()),
                btn -> {
                    data.setCanAlwaysEat(!data.isCanAlwaysEat());
                    btn.m_93666_(Component.m_237115_("visual_food_edit.gui.always_eat")
                            .m_130946_(": " + data.isCanAlwaysEat()));
                })
                .m_252794_(left + 200, top + 25).m_253046_(100, 20)
                .m_253136_());

        fastBtn = m_142416_(Button.m_253074_(
                Component.m_237115_("visual_food_edit.gui.fast_food")
                        .m_130946_(": " + data.isFastFood()),
                btn -> {
                    data.setFastFood(!data.isFastFood());
                    btn.m_93666_(Component.m_237115_("visual_food_edit.gui.fast_food")
                            .m_130946_(": " + data.isFastFood()));
                })
                .m_252794_(left + 200, top + 50).m_253046_(100, 20)
                .m_253136_());

        addEffectBtn = m_142416_(Button.m_253074_(
                        Component.m_237115_("visual_food_edit.gui.add_effect"),
                        btn -> {
                            if (this.f_96541_ != null) {
                                // The callback adds the chosen entry to data and then recounts
                                // both lists so the new row can be scrolled to.
                                this.f_96541_.m_91152_(new EffectSelectScreen(this, effect -> {
                                    data.getEffects().add(effect);
                                    m_232761_();
                                }));
                            }
                        })
                .m_252794_(left, top + 80).m_253046_(100, 20)
                .m_253136_());

        addAttrBtn = m_142416_(Button.m_253074_(
                        Component.m_237115_("visual_food_edit.gui.add_attribute"),
                        btn -> {
                            if (this.f_96541_ != null) {
                                // Same pattern as the effect button: the chosen modifier is
                                // appended to data and the list counts are refreshed.
                                this.f_96541_.m_91152_(new AttributeSelectScreen(this, attr -> {
                                    data.getAttributeModifiers().add(attr);
                                    m_232761_();
                                }));
                            }
                        })
                .m_252794_(left + 120, top + 80).m_253046_(100, 20)
                .m_253136_());

        saveBtn = m_142416_(Button.m_253074_(
                        Component.m_237115_("visual_food_edit.gui.save"),
                        btn -> {
                            // 输入为空或不完整时保留原值
                            try {
                                // Values are not range-checked here, so any nine-digit number,
                                // including 0, is written as it is.
                                data.setNutrition(Integer.parseInt(nutritionInput.m_94155_()));
                            } catch (NumberFormatException ignored) {
                            }
                            try {
                                data.setSaturationModifier(Float.parseFloat(saturationInput.m_94155_()));
                            } catch (NumberFormatException ignored) {
                            }
                            // Only this step hands the data to FoodDataManager; closing the screen
                            // another way does not call putData.
                            FoodDataManager.putData(itemId, data);
                            if (this.f_96541_ != null) {
                                this.f_96541_.m_91152_(parent);
                            }
                        })
                .m_252794_(this.f_96543_ - 100, this.f_96544_ - 30).m_253046_(80, 20)
                .m_253136_());

        // Worked example with top = 30 and f_96544_ = 360: baseBottomY is 130, listStartY is 147,
        // effectHeight is min(80, 203) = 80, attrStartY is 147 + 80 + 12 + 10 = 249, and
        // attrHeight is min(80, 101) = 80.
        int baseBottomY = top + 100;
        int titleHeight = 12;
        int listStartY = baseBottomY + titleHeight + 5;
        int listWidth = this.f_96543_ - 40;

        int effectHeight = Math.min(80, this.f_96544_ - listStartY - 10);
        int attrStartY = listStartY + effectHeight + titleHeight + 10;
        int attrHeight = Math.min(80, this.f_96544_ - attrStartY - 10);

        // Both lists use 20-pixel rows, the same row height that the click and render code
        // multiply by.
        effectList = new ScrollableList(10, listStartY, listWidth, effectHeight, 20);
        attrList = new ScrollableList(10, attrStartY, listWidth, attrHeight, 20);

        // Sets the starting row counts; without this the lists would not know how many rows exist
        // until the first add or remove.
        m_232761_();
    }

    /**
     * Copies the current sizes of both data lists into their ScrollableLists; it must run after
     * any add or remove, or scrolling and hit-testing would work with stale counts.
     */
    protected void m_232761_() {
        effectList.setTotalItems(data.getEffects().size());
        attrList.setTotalItems(data.getAttributeModifiers().size());
    }

    /**
     * The first list under the cursor takes the scroll and reports it as handled; anything else
     * goes to the base screen.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        if (effectList.isMouseOver(mouseX, mouseY)) {
            effectList.scroll(scrollDelta);
            return true;
        }
        if (attrList.isMouseOver(mouseX, mouseY)) {
            attrList.scroll(scrollDelta);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, scrollDelta);
    }

    /**
     * A left click on a row either deletes it (when it lands on the ✕ strip at the right) or opens
     * its edit screen; clicks in a list that hit no row go to the list itself, and left clicks
     * over a list are always reported as handled.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && effectList.isMouseOver(mouseX, mouseY)) {
            // The index includes the scroll offset, so it points straight into data.getEffects()
            // and must be checked against its size.
            int idx = effectList.getClickedIndex(mouseY);
            if (idx >= 0 && idx < data.getEffects().size()) {
                // The row's top on screen: with scroll offset 2 and idx 3, y is effectList.y + 20.
                int y = effectList.y + (idx - effectList.getScrollOffset()) * 20;
                // 删除按钮区域
                if (mouseX >= effectList.x + effectList.width - 20 && mouseX <= effectList.x + effectList.width - 5 && mouseY >= y && mouseY <= y + 20) {
                    data.getEffects().remove(idx);
                    // Recounting after the removal keeps the list from offering a row past the new
                    // end.
                    m_232761_();
                    return true;
                }
                // 点击文字区域：弹出编辑界面
                if (this.f_96541_ != null) {
                    // The edit screen is given the entry taken from the list, not a new entry.
                    this.f_96541_.m_91152_(new EffectEditScreen(this, data.getEffects().get(idx)));
                }
                return true;
            }
            // Clicks past the last row, for example on the scrollbar, are left to the list.
            effectList.mouseClicked(mouseX, mouseY, button);
            return true;
        }
        if (button == 0 && attrList.isMouseOver(mouseX, mouseY)) {
            int idx = attrList.getClickedIndex(mouseY);
            if (idx >= 0 && idx < data.getAttributeModifiers().size()) {
                // Same row geometry and ✕ strip as the effect list, applied to the attribute
                // modifiers.
                int y = attrList.y + (idx - attrList.getScrollOffset()) * 20;
                if (mouseX >= attrList.x + attrList.width - 20 && mouseX <= attrList.x + attrList.width - 5 && mouseY >= y && mouseY <= y + 20) {
                    data.getAttributeModifiers().remove(idx);
                    m_232761_();
                    return true;
                }
                if (this.f_96541_ != null) {
                    this.f_96541_.m_91152_(new AttributeEditScreen(this, data.getAttributeModifiers().get(idx)));
                }
                return true;
            }
            attrList.mouseClicked(mouseX, mouseY, button);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Release and drag events go to both lists without any position check; each list decides
        // whether it is affected.
        effectList.mouseReleased(mouseX, mouseY, button);
        attrList.mouseReleased(mouseX, mouseY, button);
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        effectList.mouseDragged(mouseX, mouseY);
        attrList.mouseDragged(mouseX, mouseY);
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Draws the background, title and field labels, then the visible rows of both lists, and
     * finally calls super so the widgets are drawn on top.
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 5, 0xFFFFFF);
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.nutrition"), 20, 36, 0xFFFFFF);
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.saturation"), 20, 61, 0xFFFFFF);

        int effectsTitleY = effectList.y - 12;
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.effects_list"), 10, effectsTitleY, 0xFFFFFF);
        int yBase = effectList.y;
        // Only rows from the scroll offset up to offset + visible rows are drawn, and never past
        // the end of the list.
        for (int i = effectList.getScrollOffset(); i < Math.min(data.getEffects().size(), effectList.getScrollOffset() + effectList.getVisibleRows()); i++) {
            CustomFoodData.EffectEntry entry = data.getEffects().get(i);
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(entry.effectId);
            // When the id is not registered as an effect, the raw id text is shown instead of a
            // translated name.
            String name = effect != null ? effect.m_19482_().getString() : entry.effectId.toString();
            // A duration of -1 is shown as the permanent label; any other value is shown as the
            // plain number.
            String durStr = entry.duration == -1 ? Component.m_237115_("visual_food_edit.gui.permanent").getString() : String.valueOf(entry.duration);
            Component text = Component.m_237110_("visual_food_edit.gui.effect_entry", name, entry.amplifier, durStr);
            int lineY = yBase + (i - effectList.getScrollOffset()) * 20;
            graphics.m_280430_(this.f_96547_, text, 10, lineY, 0xDDDDDD);
            graphics.m_280430_(this.f_96547_, Component.m_237113_("✕"), effectList.x + effectList.width - 15, lineY, 0xFF5555);
        }
        effectList.renderScrollBar(graphics);

        int attrTitleY = attrList.y - 12;
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.attributes_list"), 10, attrTitleY, 0xFFFFFF);
        yBase = attrList.y;
        for (int i = attrList.getScrollOffset(); i < Math.min(data.getAttributeModifiers().size(), attrList.getScrollOffset() + attrList.getVisibleRows()); i++) {
            CustomFoodData.AttributeModifierEntry entry = data.getAttributeModifiers().get(i);
            Attribute attr = ForgeRegistries.ATTRIBUTES.getValue(entry.attributeId);
            String name = attr != null ? Component.m_237115_(attr.m_22087_()).getString() : entry.attributeId.toString();
            // Here any duration of zero or less counts as permanent, while a positive value is
            // shown with an "s" suffix, for example "30s".
            String durStr = entry.durationSeconds <= 0 ? Component.m_237115_("visual_food_edit.gui.permanent").getString() : entry.durationSeconds + "s";
            Component text = Component.m_237110_("visual_food_edit.gui.attr_entry", name, entry.amount, durStr);
            int lineY = yBase + (i - attrList.getScrollOffset()) * 20;
            graphics.m_280430_(this.f_96547_, text, 10, lineY, 0xDDDDDD);
            graphics.m_280430_(this.f_96547_, Component.m_237113_("✕"), attrList.x + attrList.width - 15, lineY, 0xFF5555);
        }
        attrList.renderScrollBar(graphics);

        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Goes back to the parent without parsing the text fields and without calling putData.
     */
    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parent);
        }
    }

    /**
     * Accessors that expose the item and the buttons created in the init method; the buttons are
     * null until it has run.
     */
    public Item getItem() { return item; }
    public Button getMeatBtn() { return meatBtn; }
    public Button getAlwaysEatBtn() { return alwaysEatBtn; }
    public Button getFastBtn() { return fastBtn; }
    public Button getSaveBtn() { return saveBtn; }
    public Button getAddEffectBtn() { return addEffectBtn; }
    public Button getAddAttrBtn() { return addAttrBtn; }
}
