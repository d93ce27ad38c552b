/*
 * Connects client behaviour to Forge events. BossMusicClient is initialised once, up front. Key
 * mappings are then registered on the mod event bus, while client commands, per-tick updates and
 * connection login and logout notifications go through the global Forge bus.
 */
package com.od105.bossmusic;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

final class ForgeClientEntrypoint {
    static void init(final IEventBus bus) {
        BossMusicClient.init();
        // Key mapping registration is a mod-bus event, so it goes on the bus passed in from the
        // mod constructor rather than the global bus.
        bus.addListener((RegisterKeyMappingsEvent event) -> BossMusicKeyMappings.register(event::register));
        MinecraftForge.EVENT_BUS.addListener((RegisterClientCommandsEvent event) -> BossMusicCommand.register(event.getDispatcher()));
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> BossMusicClient.tick());
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingIn event) -> BossMusicClient.joined());
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> BossMusicClient.disconnected());
    }
}
