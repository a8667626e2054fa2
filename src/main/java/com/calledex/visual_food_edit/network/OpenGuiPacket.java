/*
 * Encodes to zero bytes, so decode just builds a new empty record; handle queues
 * MainEditScreen.open through enqueueWork to run on the receiving side's main thread, then marks
 * the packet handled.
 */
package com.calledex.visual_food_edit.network;

import com.calledex.visual_food_edit.screen.MainEditScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// 服务端 → 执行 /vfe gui 的玩家：在其客户端打开主界面
public record OpenGuiPacket() {

    public static void encode(OpenGuiPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenGuiPacket decode(FriendlyByteBuf buf) {
        return new OpenGuiPacket();
    }

    public static void handle(OpenGuiPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // 客户端类只在收到消息的客户端上加载
        ctx.get().enqueueWork(MainEditScreen::open);
        ctx.get().setPacketHandled(true);
    }
}
