/*
 * Lets the user edit one food effect entry: the amplifier, the duration, the probability and two
 * flags. The widget-building method fills three text fields and two checkboxes from the entry.
 * Save parses the fields and writes them straight into that same entry object, then passes the
 * parent screen to f_96541_. Cancel and m_7379_ pass the parent back without writing anything. The
 * render method draws the labels next to the fields, shares the top offset with the layout, and
 * reads the effect name from the registry on every frame.
 */
package com.calledex.visual_food_edit.screen;

import com.calledex.visual_food_edit.data.CustomFoodData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class EffectEditScreen extends Screen {
    private final Screen parent;
    /**
     * Changed in place on save, so the parent sees the edits through its own reference; nothing is
     * returned.
     */
    private final CustomFoodData.EffectEntry entry;
    private EditBox amplifierInput;
    private EditBox durationInput;
    private EditBox probabilityInput;
    private Checkbox visibleBox;
    private Checkbox showIconBox;
    private Button saveBtn, cancelBtn;
    /**
     * This vertical origin is set when the widgets are built. The render labels at top+5, +30 and
     * +55 line up with the fields at top, +25 and +50.
     */
    private int top;

    public EffectEditScreen(Screen parent, CustomFoodData.EffectEntry entry) {
        super(Component.m_237115_("visual_food_edit.gui.edit_effect"));
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    protected void m_7856_() {
        top = 30;
        int left = 30;
        amplifierInput = new EditBox(this.f_96547_, left + 80, top, 50, 20, Component.m_237115_("visual_food_edit.gui.effect_amplifier"));
        amplifierInput.m_94144_(String.valueOf(entry.amplifier));
        amplifierInput.m_94199_(5);
        m_142416_(amplifierInput);

        durationInput = new EditBox(this.f_96547_, left + 80, top + 25, 50, 20, Component.m_237115_("visual_food_edit.gui.effect_duration"));
        durationInput.m_94144_(String.valueOf(entry.duration));
        // Only the duration field has a filter. It allows an optional leading minus so that -1 can
        // be typed. A lone "-" or an empty field passes the filter but fails parsing on save.
        durationInput.m_94153_(s -> s.matches("-?\\d*"));
        durationInput.m_94199_(10);
        m_142416_(durationInput);

        probabilityInput = new EditBox(this.f_96547_, left + 80, top + 50, 50, 20, Component.m_237115_("visual_food_edit.gui.effect_probability"));
        probabilityInput.m_94144_(String.valueOf(entry.probability));
        probabilityInput.m_94199_(5);
        m_142416_(probabilityInput);

        visibleBox = new Checkbox(left + 150, top + 25, 150, 20, Component.m_237115_("visual_food_edit.gui.effect_visible"), entry.visible);
        m_142416_(visibleBox);
        showIconBox = new Checkbox(left + 150, top + 50, 150, 20, Component.m_237115_("visual_food_edit.gui.effect_show_icon"), entry.showIcon);
        m_142416_(showIconBox);

        saveBtn = m_142416_(Button.m_253074_(Component.m_237115_("visual_food_edit.gui.save"), btn -> {
            // Each field is parsed on its own, and a failed parse keeps the old value. For
            // example, amplifier "abc" with duration "200" leaves the amplifier unchanged and sets
            // the duration to 200.
            try { entry.amplifier = Integer.parseInt(amplifierInput.m_94155_()); } catch (NumberFormatException ignored) {}
            try { entry.duration = Integer.parseInt(durationInput.m_94155_()); } catch (NumberFormatException ignored) {}
            try { entry.probability = Float.parseFloat(probabilityInput.m_94155_()); } catch (NumberFormatException ignored) {}
            entry.visible = visibleBox.m_93840_();
            entry.showIcon = showIconBox.m_93840_();
            if (f_96541_ != null) f_96541_.m_91152_(parent);
        }).m_252794_(f_96543_ / 2 - 105, f_96544_ - 35).m_253046_(100, 20).m_253136_());
        cancelBtn = m_142416_(Button.m_253074_(Component.m_237115_("visual_food_edit.gui.cancel"), btn -> m_7379_()).m_252794_(f_96543_ / 2 + 5, f_96544_ - 35).m_253046_(100, 20).m_253136_());
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, 10, 0xFFFFFF);
        // If the id is not found in the registry, no effect name is drawn.
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(entry.effectId);
        if (effect != null) {
            graphics.m_280430_(this.f_96547_, effect.m_19482_(), 30, top - 15, 0xFFFFFF);
        }
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.amplifier"), 30, top + 5, 0xAAAAAA);
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.duration"), 30, top + 30, 0xAAAAAA);
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.probability"), 30, top + 55, 0xAAAAAA);

        // This checks the stored entry value, not the text being typed, so the marker reflects the
        // duration the screen opened with.
        if (entry.duration == -1) {
            Component permanentText = Component.m_237115_("visual_food_edit.gui.permanent");
            graphics.m_280430_(this.f_96547_, permanentText, 170, top + 30, 0xFFAA00);
        }

        // Widgets are drawn last, on top of the labels.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Edits are dropped because nothing is copied back into the entry here.
        if (f_96541_ != null) f_96541_.m_91152_(parent);
    }

    /**
     * Returns null until the widget-building method has run.
     */
    public Button getSaveBtn() {
        return saveBtn;
    }

    public Button getCancelBtn() {
        return cancelBtn;
    }
}
