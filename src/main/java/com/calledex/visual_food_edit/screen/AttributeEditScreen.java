/*
 * Sub-screen that edits one attribute modifier entry in place: its amount, duration in seconds and
 * operation. init builds two text fields filled from the entry and a button that cycles a working
 * copy of the operation. Nothing is written to the entry until Save, which parses both fields,
 * stores the operation and returns to the parent. Cancel and close return to the parent without
 * touching the entry, so the parent sees changes only through the shared entry object.
 */
package com.calledex.visual_food_edit.screen;

import com.calledex.visual_food_edit.data.CustomFoodData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class AttributeEditScreen extends Screen {
    private final Screen parent;
    private final CustomFoodData.AttributeModifierEntry entry;
    private EditBox amountInput;
    private EditBox durationInput;
    private Button operationBtn;
    /**
     * Working copy of entry.operation; the button cycles it, and it is copied back only on Save.
     */
    private AttributeModifier.Operation operation;
    private Button saveBtn, cancelBtn;
    /**
     * Y of the first input row, set in init and reused by render so the labels line up with the
     * fields.
     */
    private int top;

    public AttributeEditScreen(Screen parent, CustomFoodData.AttributeModifierEntry entry) {
        super(Component.m_237115_("visual_food_edit.gui.edit_attribute"));
        this.parent = parent;
        this.entry = entry;
        this.operation = entry.operation;
    }

    @Override
    protected void m_7856_() {
        top = 30;
        int left = 30;
        this.amountInput = new EditBox(this.f_96547_, left + 100, top, 60, 20, Component.m_237115_("visual_food_edit.gui.attribute_amount"));
        amountInput.m_94144_(String.valueOf(entry.amount));
        amountInput.m_94199_(10);
        m_142416_(amountInput);

        this.durationInput = new EditBox(this.f_96547_, left + 100, top + 25, 60, 20, Component.m_237115_("visual_food_edit.gui.attribute_duration"));
        durationInput.m_94144_(String.valueOf(entry.durationSeconds));
        // The predicate accepts only an optional minus followed by digits, so "-5" and "" pass but
        // "1.5" does not; an empty field still fails parseInt on Save.
        durationInput.m_94153_(s -> s.matches("-?\\d*"));
        durationInput.m_94199_(10);
        m_142416_(durationInput);

        this.operationBtn = m_142416_(Button.m_253074_(getOperationText(), btn -> {
            // Cycles ADDITION to MULTIPLY_BASE to MULTIPLY_TOTAL and back to ADDITION, then
            // relabels the button to match.
            operation = switch (operation) {
                case ADDITION -> AttributeModifier.Operation.MULTIPLY_BASE;
                case MULTIPLY_BASE -> AttributeModifier.Operation.MULTIPLY_TOTAL;
                case MULTIPLY_TOTAL -> AttributeModifier.Operation.ADDITION;
            };
            btn.m_93666_(getOperationText());
        }).m_252794_(left + 100, top + 55).m_253046_(140, 20).m_253136_());

        this.saveBtn = m_142416_(Button.m_253074_(Component.m_237115_("visual_food_edit.gui.save"), btn -> {
            // A field that fails to parse silently keeps the entry's old value. For example,
            // amount "abc" with duration "60" leaves amount unchanged but saves 60 seconds.
            try { entry.amount = Double.parseDouble(amountInput.m_94155_()); } catch (NumberFormatException ignored) {}
            try { entry.durationSeconds = Integer.parseInt(durationInput.m_94155_()); } catch (NumberFormatException ignored) {}
            entry.operation = operation;
            // The client reference is checked for null before going back to the parent.
            if (f_96541_ != null) f_96541_.m_91152_(parent);
        }).m_252794_(f_96543_ / 2 - 105, f_96544_ - 35).m_253046_(100, 20).m_253136_());
        this.cancelBtn = m_142416_(Button.m_253074_(Component.m_237115_("visual_food_edit.gui.cancel"), btn -> m_7379_()).m_252794_(f_96543_ / 2 + 5, f_96544_ - 35).m_253046_(100, 20).m_253136_());
    }

    private Component getOperationText() {
        String key = switch (operation) {
            case ADDITION -> "visual_food_edit.gui.operation.addition";
            case MULTIPLY_BASE -> "visual_food_edit.gui.operation.multiply_base";
            case MULTIPLY_TOTAL -> "visual_food_edit.gui.operation.multiply_total";
        };
        return Component.m_237115_(key);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, 10, 0xFFFFFF);
        // The attribute's name header is drawn only if entry.attributeId still resolves in the
        // registry; an unknown id just leaves it out.
        Attribute attr = ForgeRegistries.ATTRIBUTES.getValue(entry.attributeId);
        if (attr != null) {
            graphics.m_280430_(this.f_96547_, Component.m_237115_(attr.m_22087_()), 30, top - 15, 0xFFFFFF);
        }
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.amount"), 30, top + 5, 0xAAAAAA);
        graphics.m_280430_(this.f_96547_, Component.m_237115_("visual_food_edit.gui.duration_seconds"), 30, top + 30, 0xAAAAAA);

        // A duration at or below zero is shown as permanent (eating applies it permanently)
        if (entry.durationSeconds <= 0) {
            Component permanentText = Component.m_237115_("visual_food_edit.gui.permanent");
            graphics.m_280430_(this.f_96547_, permanentText, 200, top + 30, 0xFFAA00);
        }

        // Widgets are drawn by super after the labels.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Leaving this way discards the edited text and operation, because only Save writes to the
        // entry.
        if (f_96541_ != null) f_96541_.m_91152_(parent);
    }

    /**
     * These getters return the buttons built in init, so they are null until init has run.
     */
    public Button getOperationBtn() {
        return operationBtn;
    }

    public Button getSaveBtn() {
        return saveBtn;
    }

    public Button getCancelBtn() {
        return cancelBtn;
    }
}
