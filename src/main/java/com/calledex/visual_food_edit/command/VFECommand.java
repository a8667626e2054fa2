/*
 * Registers a server command with "gui" and "reload" branches. "gui" sends an OpenGuiPacket to the
 * player that the command source resolves to, through the channel held by SyncFoodDataPacket.
 * "reload" refreshes FoodDataManager from disk and then pushes its data to each ServerPlayer in
 * the list reached through the source's server.
 */
package com.calledex.visual_food_edit.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.network.OpenGuiPacket;
import com.calledex.visual_food_edit.network.SyncFoodDataPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class VFECommand {

    /**
     * The requirement lambda on the "vfe" node is checked before either branch runs, so one failed
     * check blocks both subcommands.
     */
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

    private static int openGui(CommandSourceStack source) throws CommandSyntaxException {
        // 命令在服务端执行：通知执行命令的玩家，由其客户端打开界面
        ServerPlayer player = source.m_81375_();
        // The packet is sent only to this player, and returning 1 tells Brigadier the command
        // succeeded.
        SyncFoodDataPacket.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenGuiPacket());
        return 1;
    }

    /**
     * The reload must finish before the loop so players receive the fresh data. If the source has
     * no server, the data is still reloaded but no one is synced.
     */
    private static int reloadData(CommandSourceStack source) {
        // 重新从磁盘加载所有食物数据
        FoodDataManager.reload();
        // 向在线客户端推送最新数据
        if (source.m_81377_() != null) {
            for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
                FoodDataManager.syncTo(player);
            }
        }
        return 1;
    }
}
