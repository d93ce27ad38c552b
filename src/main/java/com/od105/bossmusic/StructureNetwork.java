/*
 * Declares the optional, versioned structure channel and registers three message types on it: a
 * client-to-server subscription listing structure IDs, a server-to-client structure state list,
 * and a server-to-client audio cue. Both ID lists share one codec capped at 128 entries. Received
 * messages are handled on the main thread and handed to StructureServerTracker or BossMusicClient.
 * register is called from the mod constructor, and build() runs only after all three messages have
 * been added.
 */
package com.od105.bossmusic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

/** Forge payload registration for the optional port_v2 channel. */
public final class StructureNetwork {
    /**
     * optional() lets peers without this channel still connect; PortPlatform uses isRemotePresent
     * to tell whether the other side has it.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder.named("bossmusic:port_v2").networkProtocolVersion(2).optional().simpleChannel();

    private StructureNetwork() {
    }

    public static void register() {
        CHANNEL.messageBuilder(StructureSubscriptionPayload.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder((payload, buffer) -> writeIds(buffer, payload.structures()))
                .decoder(buffer -> new StructureSubscriptionPayload(readIds(buffer)))
                .consumerMainThread((payload, context) -> {
                    // A subscription with no sending player is ignored instead of reaching the
                    // tracker.
                    if (context.getSender() != null) StructureServerTracker.subscribe(payload, context.getSender());
                }).add();
        CHANNEL.messageBuilder(StructureStatePayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buffer) -> writeIds(buffer, payload.structures()))
                .decoder(buffer -> new StructureStatePayload(readIds(buffer)))
                .consumerMainThread((payload, context) -> BossMusicClient.structuresChanged(payload.structures())).add();
        CHANNEL.messageBuilder(ServerAudioCuePayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buffer) -> {
                    buffer.writeResourceLocation(payload.rule());
                    buffer.writeBoolean(payload.play());
                    // The decoder reads the rule, the flag and the game time in the same order
                    // they are written here; changing either side alone corrupts the message.
                    buffer.writeVarLong(payload.startGameTime());
                })
                .decoder(buffer -> new ServerAudioCuePayload(buffer.readResourceLocation(), buffer.readBoolean(), buffer.readVarLong()))
                .consumerMainThread((payload, context) -> BossMusicClient.serverCue(payload)).add();
        CHANNEL.build();
    }

    public static void sendSubscription(final List<ResourceLocation> ids) {
        CHANNEL.send(new StructureSubscriptionPayload(ids), PacketDistributor.SERVER.noArg());
    }

    private static void writeIds(final FriendlyByteBuf buffer, final List<ResourceLocation> ids) {
        // The sender rejects lists over 128 entries, matching the reader's limit. An oversized
        // list therefore fails on the sending side rather than being refused by the peer.
        if (ids.size() > 128) throw new IllegalArgumentException("At most 128 structure IDs are allowed");
        buffer.writeVarInt(ids.size());
        for (final var id : ids) buffer.writeResourceLocation(id);
    }

    private static List<ResourceLocation> readIds(final FriendlyByteBuf buffer) {
        final var count = buffer.readVarInt();
        // The count comes from the remote side. Rejecting negative values and values above 128
        // bounds the allocation below before any ID is read. For example, a count of 500 throws
        // instead of reserving 500 slots.
        if (count < 0 || count > 128) throw new IllegalArgumentException("Invalid structure subscription size");
        final var result = new ArrayList<ResourceLocation>(count);
        for (int i = 0; i < count; ++i) result.add(buffer.readResourceLocation());
        // Returns an unmodifiable copy, so payload records carry a list that handlers cannot
        // modify.
        return List.copyOf(result);
    }
}
