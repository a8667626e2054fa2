package com.calledex.visual_food_edit.command;

import com.mojang.brigadier.CommandDispatcher;
import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.screen.MainEditScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class VFECommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("vfe")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("gui")
                                .executes(ctx -> openGui(ctx.getSource())))
                        .then(Commands.m_82127_("reload")
                                .executes(ctx -> reloadData(ctx.getSource())))
        );
    }

    private static int openGui(CommandSourceStack source) {
        Minecraft.m_91087_().m_6937_(() -> {
            Minecraft.m_91087_().m_91152_(new MainEditScreen());
        });
        return 1;
    }

    private static int reloadData(CommandSourceStack source) {
        // 重新从磁盘加载所有食物数据
        FoodDataManager.reload();
        // 向在线客户端推送最新数据
        if (source.m_81377_() != null) {
            for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
                com.calledex.visual_food_edit.config.FoodDataManager.syncTo(player);
            }
        }
        return 1;
    }
}
