// Stand-in for Forge's SimpleChannel: a message is encoded into bytes, and a new one decoded from them alone is handled.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored and messages are keyed by class, whereas the real channel writes
        // the index as a discriminator byte ahead of each message.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        ByteBuf bytes = Unpooled.buffer();
        registered.encoder().accept(message, new FriendlyByteBuf(bytes));
        int size = bytes.readableBytes();
        M received = registered.decoder().apply(new FriendlyByteBuf(Unpooled.copiedBuffer(bytes)));
        NetworkEvent.Context context = new NetworkEvent.Context();
        registered.handler().accept(received, () -> context);
        System.out.println("[network] " + name + " to " + target.target() + ": " + size + " bytes, handled " + context.getPacketHandled());
    }
}
