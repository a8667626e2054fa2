/*
 * Lists the items that HistoryManager reports as edited, lets the user delete one entry or all of
 * them, and opens an entry's item in FoodEditorScreen. Deleting goes through
 * FoodDataManager.removeData, after which the list is read again from HistoryManager instead of
 * being changed here. One ScrollableList with 20-pixel rows handles scrolling and hit-testing,
 * while this screen draws the rows and their ✕ marks.
 */
package com.calledex.visual_food_edit.screen;

import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.config.HistoryManager;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class HistoryScreen extends Screen {
    private final Screen parent;
    /**
     * Holds the list from the most recent call to HistoryManager.getEditHistory; it is replaced on
     * init and after each deletion.
     */
    private List<HistoryManager.EditRecord> records;
    private ScrollableList scrollable;
    private static final int ITEM_HEIGHT = 20;

    public HistoryScreen(Screen parent) {
        super(Component.m_237115_("visual_food_edit.gui.history_title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Reading the history again here means the list is current when coming back from an editor
        // opened from this screen.
        records = HistoryManager.getEditHistory();

        // 返回按钮
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("visual_food_edit.gui.back"),
                btn -> m_7379_()
        ).m_252794_(this.f_96543_ / 2 - 100, this.f_96544_ - 30).m_253046_(80, 20).m_253136_());

        // 清空按钮
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("visual_food_edit.gui.clear_history"),
                btn -> {
                    // Every record currently shown is removed through FoodDataManager; the list is
                    // read again only after the loop ends.
                    for (HistoryManager.EditRecord record : records) {
                        FoodDataManager.removeData(record.id());
                    }
                    refreshList();
                }
        ).m_252794_(this.f_96543_ / 2 + 20, this.f_96544_ - 30).m_253046_(80, 20).m_253136_());

        int listY = 25;
        // The list runs from y 25 down to 35 pixels above the bottom; with f_96544_ = 240 that is
        // 180 pixels, or 9 rows.
        scrollable = new ScrollableList(5, listY, this.f_96543_ - 20, this.f_96544_ - listY - 35, ITEM_HEIGHT);
        scrollable.setTotalItems(records.size());
    }

    /**
     * Reads the history again and updates the row count; it must follow every removal so that
     * clicks and drawing use the new size.
     */
    private void refreshList() {
        records = HistoryManager.getEditHistory();
        scrollable.setTotalItems(records.size());
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        if (scrollable.isMouseOver(mouseX, mouseY)) {
            scrollable.scroll(scrollDelta);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, scrollDelta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && scrollable.isMouseOver(mouseX, mouseY)) {
            // The index includes the scroll offset and is checked against records before any
            // lookup.
            int idx = scrollable.getClickedIndex(mouseY);
            if (idx >= 0 && idx < records.size()) {
                // Screen y of the clicked row: with scroll offset 1 and idx 4, y is scrollable.y +
                // 60.
                int y = scrollable.y + (idx - scrollable.getScrollOffset()) * ITEM_HEIGHT;
                // ✕删除按钮
                if (mouseX >= scrollable.x + scrollable.width - 20 && mouseX <= scrollable.x + scrollable.width - 5
                        && mouseY >= y && mouseY <= y + ITEM_HEIGHT) {
                    HistoryManager.EditRecord record = records.get(idx);
                    // The entry is deleted through FoodDataManager by its id, and refreshList then
                    // shows the history that results.
                    FoodDataManager.removeData(record.id());
                    refreshList();
                    return true;
                }
                // 左键文字区：进入编辑界面
                HistoryManager.EditRecord record = records.get(idx);
                // When the id is not a registered item, nothing opens and the click falls through
                // to the list and the base screen.
                Item item = ForgeRegistries.ITEMS.getValue(record.id());
                if (item != null && this.f_96541_ != null) {
                    this.f_96541_.m_91152_(new FoodEditorScreen(this, item));
                    return true;
                }
            }
            // Unlike the editor screen, this click is then also passed on to super rather than
            // being reported as handled.
            scrollable.mouseClicked(mouseX, mouseY, button);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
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
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 5, 0xFFFFFF);

        // With no records a centred message is drawn, and neither rows nor the scrollbar are
        // drawn.
        if (records.isEmpty()) {
            Component empty = Component.m_237115_("visual_food_edit.gui.no_history");
            guiGraphics.m_280653_(this.f_96547_, empty,
                    this.f_96543_ / 2, this.f_96544_ / 2, 0xAAAAAA);
        } else {
            int yBase = scrollable.y;
            // Only rows from the scroll offset up to offset + visible rows are drawn, bounded by
            // the record count.
            for (int i = scrollable.getScrollOffset(); i < Math.min(records.size(), scrollable.getScrollOffset() + scrollable.getVisibleRows()); i++) {
                HistoryManager.EditRecord record = records.get(i);
                int lineY = yBase + (i - scrollable.getScrollOffset()) * ITEM_HEIGHT;
                guiGraphics.m_280488_(this.f_96547_, record.displayPath(), 10, lineY, 0xFFFFFF);
                guiGraphics.m_280430_(this.f_96547_, Component.m_237113_("✕"), scrollable.x + scrollable.width - 15, lineY, 0xFF5555);
            }
            scrollable.renderScrollBar(guiGraphics);
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Goes back to whichever screen opened this one.
     */
    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parent);
        }
    }
}
