/*
 * Shows a searchable grid of registered items, nine per row, and opens FoodEditorScreen for the
 * one clicked. The showFoodOnly flag decides whether only edible or only non-edible items are
 * loaded into allItems; filteredItems is the subset that matches the search text. The
 * ScrollableList counts grid rows rather than items, so an item's index is its row times COLS plus
 * its column. The search responder rebuilds filteredItems in place and updates the row count,
 * which the click and render code then read.
 */
package com.calledex.visual_food_edit.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class ItemPickerScreen extends Screen {
    private final Screen parent;
    private final boolean showFoodOnly;
    /**
     * Every candidate item, rebuilt on each init; the search only filters from it.
     */
    private final List<Item> allItems = new ArrayList<>();
    /**
     * The items that match the current search, in the same order as allItems.
     */
    private List<Item> filteredItems = new ArrayList<>();
    private EditBox searchBox;
    private ScrollableList scrollable;

    /**
     * Each cell is ITEM_SIZE + GAP = 23 pixels, so the grid is 9 × 23 = 207 pixels wide and shows
     * 5 rows, 115 pixels high.
     */
    private static final int COLS = 9;
    private static final int ITEM_SIZE = 18;
    private static final int GAP = 5;
    private static final int ROWS = 5;
    /**
     * The grid's top-left corner is set in init and shared by the click and render code.
     */
    private int startX, startY;

    public ItemPickerScreen(Screen parent, boolean showFoodOnly) {
        super(Component.m_237115_("visual_food_edit.gui.item_picker"));
        this.parent = parent;
        this.showFoodOnly = showFoodOnly;
    }

    @Override
    protected void m_7856_() {
        // 加载物品
        allItems.clear();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            boolean isEdible = new ItemStack(item).m_41614_();
            // The flag must equal the stack's edible test, so true keeps only edible items and
            // false keeps only non-edible ones; one fixed item is always left out.
            if (showFoodOnly == isEdible && item != Items.f_41852_) {
                allItems.add(item);
            }
        }
        filteredItems = new ArrayList<>(allItems);

        // 搜索框
        int sbW = 150;
        searchBox = new EditBox(this.f_96547_, this.f_96543_ / 2 - sbW / 2, 10, sbW, 20, Component.m_237115_("visual_food_edit.gui.search"));
        searchBox.m_94199_(256);
        // Matching ignores case for the display name and checks whether the registry id text
        // contains the lower-cased query; an empty query restores every item.
        searchBox.m_94151_(s -> {
            filteredItems.clear();
            if (s.isEmpty()) {
                filteredItems.addAll(allItems);
            } else {
                String lc = s.toLowerCase();
                allItems.stream()
                        .filter(item -> {
                            String name = item.m_41466_().getString().toLowerCase();
                            return name.contains(lc) || Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(item)).toString().contains(lc);
                        })
                        .forEach(filteredItems::add);
            }
            // Guarded because scrollable is only assigned further down in init. Row count example:
            // 40 matches give ceil(40 / 9) = 5 rows.
            if (scrollable != null)
                scrollable.setTotalItems((int) Math.ceil(filteredItems.size() / (double) COLS));
        });
        this.m_142416_(searchBox);

        // 计算物品显示区域
        int gridWidth = COLS * (ITEM_SIZE + GAP);
        // Centres the grid: with f_96543_ = 320 it starts at (320 - 207) / 2 = 56.
        startX = (this.f_96543_ - gridWidth) / 2;
        startY = 40;

        int itemRows = (int) Math.ceil(filteredItems.size() / (double) COLS);
        // The list's row height equals the cell pitch, so one scroll step moves the grid by one
        // row of items.
        scrollable = new ScrollableList(startX, startY, gridWidth, ROWS * (ITEM_SIZE + GAP), ITEM_SIZE + GAP);
        scrollable.setTotalItems(itemRows);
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
        if (scrollable.isMouseOver(mouseX, mouseY)) {
            // The list handles its own clicks, such as on the scrollbar, first; only clicks it
            // does not take are mapped to a cell.
            if (scrollable.mouseClicked(mouseX, mouseY, button)) return true;
            int row = scrollable.getClickedIndex(mouseY);
            if (row >= 0) {
                // Example with startX 56: mouseX 106 gives (106 - 56) / 23 = 2.17, so column 2;
                // clicks in the 5-pixel gap count as the cell to their left.
                int col = (int) ((mouseX - startX) / (double) (ITEM_SIZE + GAP));
                if (col >= 0 && col < COLS) {
                    // The row from getClickedIndex already includes the scroll offset, so row 3,
                    // column 2 gives item index 29.
                    int index = row * COLS + col;
                    // The last row can be partly filled, so cells past the end of filteredItems
                    // are ignored.
                    if (index < filteredItems.size()) {
                        if (this.f_96541_ != null) {
                            this.f_96541_.m_91152_(new FoodEditorScreen(this, filteredItems.get(index)));
                        }
                        return true;
                    }
                }
            }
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

        searchBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        int startRow = scrollable.getScrollOffset();
        // Draws at most ROWS rows from the scroll offset, and stops at the last row that holds
        // items.
        int endRow = Math.min(startRow + ROWS, (int) Math.ceil(filteredItems.size() / (double) COLS));

        for (int row = startRow; row < endRow; row++) {
            for (int col = 0; col < COLS; col++) {
                int index = row * COLS + col;
                // Stops the row at the first empty cell of a partly filled last row.
                if (index >= filteredItems.size()) break;
                int x = startX + col * (ITEM_SIZE + GAP);
                int y = startY + (row - startRow) * (ITEM_SIZE + GAP);
                ItemStack stack = new ItemStack(filteredItems.get(index));
                guiGraphics.m_280480_(stack, x, y);

                // The tooltip is shown only over the 18-pixel icon itself, not over the gap around
                // it.
                if (mouseX >= x && mouseX < x + ITEM_SIZE && mouseY >= y && mouseY < y + ITEM_SIZE && this.f_96541_ != null) {
                    guiGraphics.m_280666_(this.f_96547_, Screen.m_280152_(this.f_96541_, stack), mouseX, mouseY);
                }
            }
        }

        scrollable.renderScrollBar(guiGraphics);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Goes back to the screen that opened the picker.
     */
    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parent);
        }
    }
}
