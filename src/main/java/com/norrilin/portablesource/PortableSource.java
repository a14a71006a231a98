/*
 * Mod entry point: the loader constructs it once with the mod's event bus and container. The
 * constructor registers a server-side config spec and four handler instances on the global
 * NeoForge game event bus, not on the mod bus it receives.
 */
package com.norrilin.portablesource;

import com.norrilin.portablesource.config.PortableSourceConfig;
import com.norrilin.portablesource.handler.InventoryTooltipHandler;
import com.norrilin.portablesource.handler.ReverseStoreHandler;
import com.norrilin.portablesource.handler.SpellCostHandler;
import com.norrilin.portablesource.handler.TickDrainHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

@Mod(PortableSource.MOD_ID)
public final class PortableSource {
    public static final String MOD_ID = "portablesource";

    public PortableSource(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, PortableSourceConfig.SPEC);
        // Registering instances, not classes, lets each handler's non-static subscriber methods
        // receive events.
        NeoForge.EVENT_BUS.register(new SpellCostHandler());
        NeoForge.EVENT_BUS.register(new TickDrainHandler());
        NeoForge.EVENT_BUS.register(new ReverseStoreHandler());
        NeoForge.EVENT_BUS.register(new InventoryTooltipHandler());
    }
}
