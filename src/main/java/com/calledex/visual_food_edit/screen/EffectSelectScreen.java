/*
 * Lets the user pick any registered mob effect to start a new effect entry for a food. init copies
 * the effect registry, wires a search box that refilters the copy into filtered, and sizes a
 * ScrollableList to match. render and click handling both index filtered through the list's scroll
 * offset. A click on a row builds an entry with default settings, passes it to the callback and
 * returns to the parent screen.
 */
package com.calledex.visual_food_edit.screen;

import com.calledex.visual_food_edit.data.CustomFoodData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class EffectSelectScreen extends Screen {
    private final Screen parent;
    private final Consumer<CustomFoodData.EffectEntry> callback;
    /**
     * Registry copy taken once per init. filtered is rebuilt from it on each text change, so
     * searches never touch the registry.
     */
    private List<MobEffect> allEffects;
    private List<MobEffect> filtered;
    private EditBox searchBox;
    private ScrollableList scrollable;
    private static final int ITEM_HEIGHT = 20;

    public EffectSelectScreen(Screen parent, Consumer<CustomFoodData.EffectEntry> callback) {
        super(Component.m_237115_("visual_food_edit.gui.select_effect"));
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    protected void m_7856_() {
        allEffects = new ArrayList<>(ForgeRegistries.MOB_EFFECTS.getValues());
        filtered = new ArrayList<>(allEffects);

        searchBox = new EditBox(this.f_96547_, f_96543_ / 2 - 75, 5, 150, 20, Component.m_237115_("visual_food_edit.gui.search"));
        searchBox.m_94199_(256);
        // The responder uses scrollable, assigned later in init, so it depends on scrollable being
        // set before the text first changes.
        searchBox.m_94151_(s -> {
            filtered.clear();
            if (s.isEmpty()) {
                filtered.addAll(allEffects);
            } else {
                String lc = s.toLowerCase();
                allEffects.stream()
                        .filter(e -> e.m_19482_().getString().toLowerCase().contains(lc))
                        .forEach(filtered::add);
            }
            // The list's item count follows the filter, keeping scrolling within the current
            // matches.
            scrollable.setTotalItems(filtered.size());
        });
        m_142416_(searchBox);

        int listY = 30;
        // The list spans from y=30 to 5 pixels above the screen bottom, in rows of ITEM_HEIGHT.
        scrollable = new ScrollableList(5, listY, f_96543_ - 20, f_96544_ - listY - 5, ITEM_HEIGHT);
        scrollable.setTotalItems(filtered.size());
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The wheel is taken only over the list; elsewhere it goes to the default handling.
        if (scrollable.isMouseOver(mouseX, mouseY)) {
            scrollable.scroll(delta);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (scrollable.isMouseOver(mouseX, mouseY)) {
            scrollable.mouseClicked(mouseX, mouseY, button);
            // The row under the pointer is taken from the list after it has seen the click.
            // Indices beyond filtered.size() fall through to super.
            int idx = scrollable.getClickedIndex(mouseY);
            if (idx >= 0 && idx < filtered.size()) {
                MobEffect effect = filtered.get(idx);
                // Defaults: amplifier 0, duration 200, probability 1.0, not ambient, with
                // particles and icon shown.
                CustomFoodData.EffectEntry entry = new CustomFoodData.EffectEntry();
                entry.effectId = ForgeRegistries.MOB_EFFECTS.getKey(effect);
                entry.amplifier = 0;
                entry.duration = 200;
                entry.probability = 1.0f;
                entry.ambient = false;
                entry.visible = true;
                entry.showIcon = true;
                callback.accept(entry);
                if (f_96541_ != null) f_96541_.m_91152_(parent);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Release and drag are forwarded to the list wherever the pointer is.
        scrollable.mouseReleased(mouseX, mouseY, button);
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        scrollable.mouseDragged(mouseX, mouseY);
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        searchBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        int yBase = scrollable.y;
        // Only the window from the scroll offset to offset plus visible rows is drawn, capped at
        // the match count. For example, offset 0, 10 visible rows and 4 matches draws rows 0 to 3.
        for (int i = scrollable.getScrollOffset(); i < Math.min(filtered.size(), scrollable.getScrollOffset() + scrollable.getVisibleRows()); i++) {
            MobEffect effect = filtered.get(i);
            int y = yBase + (i - scrollable.getScrollOffset()) * ITEM_HEIGHT;
            guiGraphics.m_280430_(f_96547_, effect.m_19482_(), 10, y, 0xFFFFFF);
        }
        scrollable.renderScrollBar(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Backing out returns to the parent and adds no entry, since the callback runs only on a
        // row click.
        if (f_96541_ != null) f_96541_.m_91152_(parent);
    }
}
