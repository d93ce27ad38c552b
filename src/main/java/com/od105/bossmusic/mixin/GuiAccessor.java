package com.od105.bossmusic.mixin;

import net.minecraft.client.gui.Gui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Sets the remaining display time of the vanilla action bar overlay message. */
@Mixin(value = Gui.class, remap = false)
public interface GuiAccessor {
    /**
     * Sets the vanilla Gui field by name; remap is off, so the name must match the runtime field
     * name.
     */
    @Accessor("overlayMessageTime")
    void bossmusic$setOverlayMessageTime(int ticks);
}
