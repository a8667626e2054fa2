/*
 * Builds a menu screen with three stacked buttons, each of which passes a new screen to m_91152_
 * on f_96541_: ItemPickerScreen with true for editing food, ItemPickerScreen with false for
 * registering food, or HistoryScreen. Every target screen receives this screen as its first
 * constructor argument. The static open method builds a fresh instance and hands it to the client.
 * m_7856_ lays out the buttons, and m_88315_ draws the background, then the title, then the
 * widgets.
 */
package com.calledex.visual_food_edit.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

/**
 * 主菜单入口界面：提供"编辑食物"、"注册食物"、"历史记录"三个功能入口。
 * 编辑食物/注册食物 → 进入 ItemPickerScreen。
 * 历史记录 → 进入 HistoryScreen。
 */
public class MainEditScreen extends Screen {

    public MainEditScreen() {
        super(Component.m_237115_("visual_food_edit.gui.title"));
    }

    // 仅客户端：收到服务端的 OpenGuiPacket 后（已在客户端线程上）打开本界面
    public static void open() {
        Minecraft.m_91087_().m_91152_(new MainEditScreen());
    }

    @Override
    protected void m_7856_() {
        int btnWidth = 200;
        int btnHeight = 20;
        // btnX is half of f_96543_ minus half of btnWidth; with f_96543_ = 400 this gives 100, so
        // the 200-wide buttons span 100 to 300, and the rows sit 25 pixels apart at 40, 65 and 90.
        int btnX = this.f_96543_ / 2 - btnWidth / 2;

        // 编辑食物按钮：以编辑模式打开 ItemPickerScreen
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("visual_food_edit.gui.edit_food"),
                btn -> {
                    // Each handler checks f_96541_ for null before using it, so a click made while
                    // it is null does nothing.
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91152_(new ItemPickerScreen(this, true));
                    }
                }
        ).m_252794_(btnX, 40).m_253046_(btnWidth, btnHeight).m_253136_());

        // 注册食物按钮：以注册模式打开 ItemPickerScreen
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("visual_food_edit.gui.register_food"),
                btn -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91152_(new ItemPickerScreen(this, false));
                    }
                }
        ).m_252794_(btnX, 65).m_253046_(btnWidth, btnHeight).m_253136_());

        // 历史记录按钮：打开 HistoryScreen
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("visual_food_edit.gui.history"),
                btn -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91152_(new HistoryScreen(this));
                    }
                }
        ).m_252794_(btnX, 90).m_253046_(btnWidth, btnHeight).m_253136_());
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background comes first so the title text and the buttons drawn by super.m_88315_
        // appear on top of it.
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
