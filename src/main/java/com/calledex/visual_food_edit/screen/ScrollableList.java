/*
 * Keeps scroll state for a fixed-size list of equal-height rows and converts between mouse
 * coordinates, row indices and a 6-pixel scrollbar on the list's right edge. The owning screen
 * calls setTotalItems when the row count changes, reads getScrollOffset as the first row to draw,
 * and forwards wheel, click, drag and release events. Every method that sets scrollOffset clamps
 * it to 0..getMaxScroll. dragging is set only by a left click inside the bar strip and is cleared
 * on any release.
 */
package com.calledex.visual_food_edit.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * 可滚动列表工具类：提供通用的列表滚动逻辑。
 * 功能：滚动偏移量管理、滚动条渲染、鼠标拖拽滚动条、滚动。
 */
public class ScrollableList {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final int itemHeight;

    private int totalItems;
    private int scrollOffset;
    private boolean dragging;

    public ScrollableList(int x, int y, int width, int height, int itemHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.itemHeight = itemHeight;
    }

    /** 设置列表总项数，并自动修正越界的滚动偏移量。 */
    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
        // 总项数变化后修正滚动位置，防止越界
        this.scrollOffset = Mth.m_14045_(this.scrollOffset, 0, getMaxScroll());
    }

    /** 获取当前滚动偏移量（用于渲染循环的起始索引计算）。 */
    public int getScrollOffset() { return scrollOffset; }

    /** 获取最大可滚动偏移量（总项数超出可视区域的行数）。 */
    public int getMaxScroll() { return Math.max(0, totalItems - getVisibleRows()); }

    /**
     * Integer division drops a partial row: height 100 with itemHeight 18 gives 5 visible rows,
     * and an itemHeight of 0 would throw ArithmeticException.
     */
    public int getVisibleRows() { return height / itemHeight; }

    /** 滚动指定量。正数向上滚，负数向下滚；不足一行的量（触控板）也滚动一行。 */
    public void scroll(double delta) {
        // positive delta = 向上滚（列表内容向下移动）
        int rows = (int) (delta > 0 ? Math.ceil(delta) : Math.floor(delta));
        this.scrollOffset = Mth.m_14045_(this.scrollOffset - rows, 0, getMaxScroll());
    }

    public boolean isMouseOver(double mx, double my) {
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0 && isScrollBarArea(mx, my)) {
            dragging = true;
            return true;
        }
        return false;
    }

    public boolean mouseReleased(double mx, double my, int button) {
        dragging = false;
        return false;
    }

    /**
     * 鼠标拖拽滚动条：根据拖拽位置按比例计算 scrollOffset。
     * 计算逻辑：鼠标 Y 在可滚动范围内的比例 × 最大滚动量 = 目标滚动偏移。
     */
    public void mouseDragged(double mx, double my) {
        if (dragging) {
            // The mouse is measured from the list top, not from the bar centre. With height 100,
            // bar height 20 and maxScroll 15, a mouse 40 pixels below y gives ratio 40/80 = 0.5
            // and an offset of 7 after truncation.
            double totalScrollRange = height - getScrollBarHeight();
            double mouseYOffset = my - y;
            double ratio = totalScrollRange > 0 ? mouseYOffset / totalScrollRange : 0;
            scrollOffset = (int)(ratio * getMaxScroll());
            scrollOffset = Mth.m_14045_(scrollOffset, 0, getMaxScroll());
        }
    }

    private boolean isScrollBarArea(double mx, double my) {
        int barX = x + width - 6;
        return mx >= barX && mx < barX + 6 && my >= y && my < y + height;
    }

    private int getScrollBarHeight() {
        if (totalItems <= 0) return height;
        int visibleRows = getVisibleRows();
        // The bar is visibleRows/totalItems of the list height, with an 8-pixel floor: 5 of 20
        // rows in 100 pixels gives 25.
        return Math.max(8, (int)((double) visibleRows / totalItems * height));
    }

    private int getScrollBarY() {
        if (totalItems <= 0) return 0;
        int maxScroll = getMaxScroll();
        if (maxScroll == 0) return 0;
        return (int)((double) scrollOffset / maxScroll * (height - getScrollBarHeight()));
    }

    /** 渲染滚动条：仅在列表可滚动（总项数 > 可视行数）时绘制。滚动条位于列表最右侧 6px。 */
    public void renderScrollBar(GuiGraphics graphics) {
        if (getMaxScroll() > 0) {
            int barX = x + width - 6;
            int barHeight = getScrollBarHeight();
            int barY = y + getScrollBarY();
            // The translucent track spans the full height first, then the opaque thumb is drawn
            // over it.
            graphics.m_280509_(barX, y, barX + 6, y + height, 0x33000000);
            graphics.m_280509_(barX, barY, barX + 6, barY + barHeight, 0xFFAAAAAA);
        }
    }

    /**
     * 将鼠标 Y 坐标映射到列表索引。
     * @return 点击的项索引，无效区域返回 -1
     */
    public int getClickedIndex(double my) {
        int relY = (int)(my - y);
        if (relY < 0) return -1;
        int idx = relY / itemHeight + scrollOffset;
        // Only the top edge and totalItems bound the result; neither the bottom edge nor x is
        // checked here.
        return idx < totalItems ? idx : -1;
    }
}
