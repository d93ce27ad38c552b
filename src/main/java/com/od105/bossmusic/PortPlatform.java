/*
 * Gathers Forge-specific lookups for shared code: the config directory, whether a mod with id
 * "configuration" is loaded, resolving entity parts to their parent, and presence checks and sends
 * on the optional structure channel. sendStructures skips players whose connection lacks the
 * channel. sendCue sends without checking, so any presence check for cues rests with its caller.
 */
package com.od105.bossmusic;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

/** Forge-specific config, entity, and structure networking facts kept out of shared code. */
public final class PortPlatform {
    private PortPlatform() {
    }

    public static Path configDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }

    public static boolean configurationAvailable() {
        return ModList.get().isLoaded("configuration");
    }

    public static Entity parentEntity(final Entity target) {
        // A PartEntity is replaced by its parent entity, and any other entity is returned
        // unchanged.
        return target instanceof final PartEntity<?> part ? part.getParent() : target;
    }

    public static boolean canSubscribe() {
        // The connection is null when the client is not connected to a server, which yields false.
        final ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && StructureNetwork.CHANNEL.isRemotePresent(connection.getConnection());
    }

    public static boolean canSendCue(final ServerPlayer player) {
        return StructureNetwork.CHANNEL.isRemotePresent(player.connection.getConnection());
    }

    public static void sendCue(final ServerPlayer player, final ServerAudioCuePayload payload) {
        StructureNetwork.CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }

    public static void sendStructures(final ServerPlayer player, final List<ResourceLocation> ids) {
        // Because the channel is optional, a client without it can still be connected, and sending
        // to such a client is avoided here.
        if (canSendCue(player)) StructureNetwork.CHANNEL.send(new StructureStatePayload(ids), PacketDistributor.PLAYER.with(player));
    }
}
