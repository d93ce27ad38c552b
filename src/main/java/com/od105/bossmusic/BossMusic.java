/*
 * Wires the mod into Forge when it is constructed. The structure channel is registered first. Then
 * come server command registration, a per-tick hook that hands each server player to
 * StructureServerTracker, and a logout hook that lets the tracker forget that player. Client-only
 * hooks are installed only when the physical side is the client.
 */
package com.od105.bossmusic;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Forge entrypoint. Registers the structure network channel, the server command and
 * server-side structure tracking, and installs the client hooks on the client.
 */
@Mod(BossMusic.MODID)
public final class BossMusic {
    public static final String MODID = "bossmusic";
    public BossMusic(final FMLJavaModLoadingContext forgeContext) {
        StructureNetwork.register();
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> BossMusicServerCommand.register(event.getDispatcher()));
        MinecraftForge.EVENT_BUS.addListener((TickEvent.PlayerTickEvent event) -> {
            // Player ticks fire on both logical sides, so the ServerPlayer pattern match keeps
            // client-side player instances out of the server tracker.
            if (event.player instanceof final ServerPlayer player) StructureServerTracker.tick(player);
        });
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> {
            if (event.getEntity() instanceof final ServerPlayer player) StructureServerTracker.logout(player);
        });
        // Checking the physical distribution keeps client-only classes from being loaded on a
        // dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) ForgeClientEntrypoint.init(forgeContext.getModEventBus());
    }
}
