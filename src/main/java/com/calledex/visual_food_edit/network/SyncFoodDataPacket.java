/*
 * Defines the network channel for the mod's food data and the message that copies a whole map of
 * id to CustomFoodData from one side to the other. register binds this message and OpenGuiPacket
 * to fixed ids. encode and decode mirror each other, and handle passes the decoded map to
 * FoodDataManager.handleSync.
 */
package com.calledex.visual_food_edit.network;

import com.calledex.visual_food_edit.config.FoodDataManager;
import com.calledex.visual_food_edit.data.CustomFoodData;

import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public record SyncFoodDataPacket(Map<ResourceLocation, CustomFoodData> foodData) {
    private static final String PROTOCOL = "1";
    /**
     * Each side reports PROTOCOL and accepts the other only if its string equals "1", so a peer
     * with a different value is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("visual_food_edit", "sync"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void register() {
        // Ids 0 and 1 identify each message on the wire, so both sides must register the same
        // classes under the same ids in the same way.
        CHANNEL.registerMessage(0, SyncFoodDataPacket.class, SyncFoodDataPacket::encode, SyncFoodDataPacket::decode, SyncFoodDataPacket::handle);
        CHANNEL.registerMessage(1, OpenGuiPacket.class, OpenGuiPacket::encode, OpenGuiPacket::decode, OpenGuiPacket::handle);
    }

    public static void encode(SyncFoodDataPacket msg, FriendlyByteBuf buf) {
        // Each map key goes through a key writer and each value is written as the compound from
        // serializeNBT, and decode reads them back in the same shape.
        buf.m_236831_(msg.foodData, FriendlyByteBuf::m_130085_, (b, d) -> b.m_130079_(d.serializeNBT()));
    }

    public static SyncFoodDataPacket decode(FriendlyByteBuf buf) {
        Map<ResourceLocation, CustomFoodData> data = buf.m_236847_(FriendlyByteBuf::m_130281_,
                b -> CustomFoodData.deserializeNBT(Objects.requireNonNull(b.m_130260_())));
        return new SyncFoodDataPacket(data);
    }

    public static void handle(SyncFoodDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The map is applied inside enqueueWork rather than directly in the network callback.
        ctx.get().enqueueWork(() -> FoodDataManager.handleSync(msg.foodData));
        ctx.get().setPacketHandled(true);
    }
}
