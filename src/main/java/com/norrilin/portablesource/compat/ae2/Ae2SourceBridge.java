/*
 * Drains Source from an AE2 network that the player reaches through a carried wireless terminal.
 * drainSource scans the main inventory, then equipped Curios slots, and stops at the first
 * terminal that yields anything. For each terminal, drainWithTerminal resolves the linked grid and
 * finds a link, either through the nearest in-range wireless access point or through the optional
 * extended-terminal bridge. It then runs a simulated powered extraction of the Source key,
 * followed by a real one. The link sets the terminal power charged per drain and whether the
 * terminal is first topped up from surplus grid energy.
 */
package com.norrilin.portablesource.compat.ae2;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.storage.MEStorage;
import appeng.api.storage.StorageHelper;
import appeng.core.AEConfig;
import appeng.items.tools.powered.WirelessTerminalItem;

import com.norrilin.portablesource.compat.NetworkSourceBridge;
import com.mojang.logging.LogUtils;

import gripe._90.arseng.me.key.SourceKey;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.CuriosApi;

public final class Ae2SourceBridge implements NetworkSourceBridge {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Floor on the terminal power charged per drain, applied even when AE2's distance-based drain
     * rate is lower.
     */
    private static final double MINIMUM_TERMINAL_POWER_COST = 0.5D;
    private static final long CREATIVE_SOURCE_AMOUNT = Integer.MAX_VALUE;
    private static final Ae2ExtendedWirelessTerminalBridge NO_EXTENDED_TERMINAL =
            (terminal, player, expectedGrid) -> null;
    /**
     * This is initialized after NO_EXTENDED_TERMINAL because static fields initialize in textual
     * order and the loader falls back to that value.
     */
    private static final Ae2ExtendedWirelessTerminalBridge EXTENDED_TERMINAL = loadExtendedTerminalBridge();

    @Override
    public int drainSource(Player player, int requestedSource, int minimumUsefulSource) {
        if (player.level().isClientSide()) {
            return 0;
        }

        // The set compares by identity, so a stack object reached twice is tried only once, while
        // separate stacks with equal contents are each tried.
        Set<ItemStack> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            int extracted = drainWithTerminal(player, stack, requestedSource, minimumUsefulSource, visited);
            if (extracted > 0) {
                return extracted;
            }
        }

        // Curios slots are searched only when no inventory terminal returned Source; a player
        // without a Curios inventory yields 0.
        return CuriosApi.getCuriosInventory(player)
                .map(handler -> {
                    IItemHandlerModifiable equippedCurios = handler.getEquippedCurios();
                    for (int curiosSlot = 0; curiosSlot < equippedCurios.getSlots(); curiosSlot++) {
                        int curiosExtracted = drainWithTerminal(
                                player,
                                equippedCurios.getStackInSlot(curiosSlot),
                                requestedSource,
                                minimumUsefulSource,
                                visited
                        );
                        if (curiosExtracted > 0) {
                            return curiosExtracted;
                        }
                    }
                    return 0;
                }).orElse(0);
    }

    private int drainWithTerminal(
            Player player,
            ItemStack stack,
            int requestedSource,
            int minimumUsefulSource,
            Set<ItemStack> visited
    ) {
        // visited.add runs before the type check, so every non-empty stack is recorded even when
        // it is not a terminal.
        if (stack.isEmpty() || !visited.add(stack) || !(stack.getItem() instanceof WirelessTerminalItem terminal)) {
            return 0;
        }

        IGrid grid = terminal.getLinkedGrid(stack, player.level(), null);
        if (grid == null) {
            return 0;
        }

        // A nearby access point is preferred. The extended bridge is asked only when none is in
        // range, and its fallback returns null when its mod is absent.
        Ae2ExtendedWirelessTerminalBridge.Link link = findNearestAccessPointInRange(grid, player);
        if (link == null) {
            link = EXTENDED_TERMINAL.findLink(stack, player, grid);
        }
        if (link == null) {
            return 0;
        }

        MEStorage storage = grid.getStorageService().getInventory();
        IActionSource actionSource = IActionSource.ofPlayer(player, link.actionHost());
        for (Object2LongMap.Entry<AEKey> entry : grid.getStorageService().getCachedInventory()) {
            AEKey key = entry.getKey();
            long available = entry.getLongValue();
            // Amounts at or above the creative cap come from infinite sources and are skipped.
            if (!SourceKey.KEY.equals(key) || available < minimumUsefulSource || available >= CREATIVE_SOURCE_AMOUNT) {
                continue;
            }

            if (link.rechargeFromNetwork()) {
                rechargeTerminalFromGrid(terminal, grid, stack);
            }

            double terminalPowerCost = link.terminalPowerCost();
            // If the terminal lacks power, the drain stops instead of trying further entries.
            if (!terminal.hasPower(player, terminalPowerCost, stack)) {
                return 0;
            }

            // The simulated pass checks that the grid's energy and storage can give a useful
            // amount, and the real pass then asks for exactly that amount. Example: a request of
            // 100 with 60 stored gives wanted 60.
            long wanted = Math.min(requestedSource, available);
            long simulated = StorageHelper.poweredExtraction(
                    grid.getEnergyService(),
                    storage,
                    key,
                    wanted,
                    actionSource,
                    Actionable.SIMULATE
            );
            // A shortfall in the simulation moves on without extracting anything or spending
            // terminal power.
            if (simulated < minimumUsefulSource) {
                continue;
            }

            long extracted = StorageHelper.poweredExtraction(
                    grid.getEnergyService(),
                    storage,
                    key,
                    simulated,
                    actionSource
            );
            if (extracted < minimumUsefulSource) {
                return 0;
            }

            // Terminal power is charged only after an extraction that reached the minimum.
            terminal.usePower(player, terminalPowerCost, stack);
            return (int) Math.min(extracted, Integer.MAX_VALUE);
        }

        return 0;
    }

    /**
     * Picks the active access point in the player's level with the smallest squared distance
     * strictly inside its range. It measures from the block's integer coordinates to the player's
     * exact position. Example: range 16 and a player 10 blocks away give 100 < 256, so the point
     * qualifies.
     */
    private Ae2ExtendedWirelessTerminalBridge.Link findNearestAccessPointInRange(IGrid grid, Player player) {
        IWirelessAccessPoint nearest = null;
        double nearestDistanceSquared = Double.MAX_VALUE;

        for (IGridNode node : grid.getNodes()) {
            if (node.getOwner() instanceof IWirelessAccessPoint accessPoint
                    && accessPoint.isActive()
                    && accessPoint.getLocation().getLevel() == player.level()) {
                BlockPos pos = accessPoint.getLocation().getPos();
                double dx = pos.getX() - player.getX();
                double dy = pos.getY() - player.getY();
                double dz = pos.getZ() - player.getZ();
                double range = accessPoint.getRange();
                double distanceSquared = dx * dx + dy * dy + dz * dz;
                if (distanceSquared < range * range && distanceSquared < nearestDistanceSquared) {
                    nearest = accessPoint;
                    nearestDistanceSquared = distanceSquared;
                }
            }
        }

        if (nearest == null) {
            return null;
        }

        double distance = Math.sqrt(nearestDistanceSquared);
        // Example: if AE2's drain rate at this distance were 0.2, the charge would be raised to
        // 0.5. Links through an access point never request a grid recharge.
        double powerCost = Math.max(MINIMUM_TERMINAL_POWER_COST, AEConfig.instance().wireless_getDrainRate(distance));
        return new Ae2ExtendedWirelessTerminalBridge.Link(nearest, powerCost, false);
    }

    private void rechargeTerminalFromGrid(WirelessTerminalItem terminal, IGrid grid, ItemStack stack) {
        double missingPower = terminal.getAEMaxPower(stack) - terminal.getAECurrentPower(stack);
        if (missingPower <= 0.0D) {
            return;
        }

        // Only power stored above half of the grid's capacity is used for recharging.
        IEnergyService energy = grid.getEnergyService();
        // Example: a capacity of 10000 with 7000 stored gives 2000 excess, so a terminal missing
        // 3000 receives 2000.
        double excessPower = energy.getStoredPower() - energy.getMaxStoredPower() / 2.0D;
        if (excessPower <= 0.0D) {
            return;
        }

        double extracted = energy.extractAEPower(Math.min(missingPower, excessPower), Actionable.MODULATE, PowerMultiplier.ONE);
        // Only the energy actually extracted is injected, so a grid that gives less than asked
        // charges the terminal less.
        terminal.injectAEPower(stack, extracted, Actionable.MODULATE);
    }

    private static Ae2ExtendedWirelessTerminalBridge loadExtendedTerminalBridge() {
        // The mod is checked before the bridge class is loaded by name, so references to its API
        // are resolved only when it is present. Load failures are logged and fall back to the
        // bridge that returns null.
        if (!ModList.get().isLoaded("ae2wtlib")) {
            return NO_EXTENDED_TERMINAL;
        }

        try {
            Class<?> bridgeClass = Class.forName("com.norrilin.portablesource.compat.ae2wtlib.Ae2WtlibTerminalBridge");
            return (Ae2ExtendedWirelessTerminalBridge) bridgeClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError exception) {
            LOGGER.error("PortableSource could not initialize optional AE2WTLib compatibility", exception);
            return NO_EXTENDED_TERMINAL;
        }
    }
}
