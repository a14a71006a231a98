/*
 * Starts the mod once per JVM and gives tests small builders for players, carried jars, AE2 grids
 * and linked terminals, plus one-call posts of the tick and spell-cost events. The mod container
 * is static and is created by the first start call. config() reads its configs, so start must run
 * before any config load. Tests steer the mod only through config(), which replaces the whole
 * server config, and through events posted on NeoForge.EVENT_BUS, whose handlers run before post
 * returns.
 */
package com.norrilin.portablesource;

import appeng.api.config.Actionable;
import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.networking.IGrid;
import appeng.api.util.DimensionalBlockPos;
import appeng.items.tools.powered.WirelessTerminalItem;

import com.hollingsworth.arsnouveau.api.event.SpellCostCalcEvent;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import com.norrilin.portablesource.util.SourceJarHelper;

import gripe._90.arseng.me.key.SourceKey;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.EventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Does the loader's and the game's part for one test class, which runs in its own JVM: the mods
 * are declared before the mod is started, since its network bridges read them once.
 */
final class TestHost {
    /**
     * Both items are registered under Ars Nouveau ids when the class loads. jar() builds its
     * stacks from the first; JarJobsTest builds a creative stack from the second.
     */
    static final Item SOURCE_JAR = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ars_nouveau", "source_jar"), new Item());
    static final Item CREATIVE_SOURCE_JAR = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ars_nouveau", "creative_source_jar"), new Item());

    /**
     * Null until the first start call, then shared by every test instance in the JVM.
     */
    private static ModContainer container;

    private TestHost() {
    }

    /**
     * Only the first call declares mods and constructs the mod, so the optionalMods of any later
     * call are ignored. Every call ends by loading empty config, which puts each new test instance
     * back on the defaults.
     */
    static synchronized ModContainer start(String... optionalMods) {
        if (container == null) {
            ModList.get().declare("minecraft", "neoforge", "ars_nouveau", PortableSource.MOD_ID);
            ModList.get().declare(optionalMods);
            container = new ModContainer(PortableSource.MOD_ID);
            new PortableSource(new EventBus(), container);
        }
        config("");
        return container;
    }

    /** Loads the server config from TOML text, as the loader loads the file; keys left out keep their defaults. */
    static void config(String toml) {
        try {
            // The spec loads from a path, so the text goes through a temporary file that is
            // deleted once loaded.
            Path file = Files.createTempFile("portablesource-server", ".toml");
            Files.writeString(file, toml);
            // The mod registers a single config, the server one, as JarJobsTest asserts.
            container.getConfigs().get(0).getSpec().load(file);
            Files.delete(file);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    static Player player(Level level, double mana, int maxMana, ItemStack... inventory) {
        Player player = new Player(level);
        CapabilityRegistry.getMana(player).setMaxMana(maxMana);
        CapabilityRegistry.getMana(player).setMana(mana);
        // Stacks fill slots 0, 1, … in argument order; the other slots stay as the new player has
        // them.
        for (int slot = 0; slot < inventory.length; slot++) {
            player.getInventory().items.set(slot, inventory[slot]);
        }
        return player;
    }

    static double mana(Player player) {
        return CapabilityRegistry.getMana(player).getCurrentMana();
    }

    static ItemStack jar(int count, int source) {
        ItemStack stack = new ItemStack(SOURCE_JAR, count);
        SourceJarHelper.writeSource(stack, source);
        return stack;
    }

    static int source(Player player, int slot) {
        // Reads the per-stack value; for jar(3, 100) this gives 100, not 300.
        return SourceJarHelper.readSource(player.getInventory().getItem(slot));
    }

    /** A grid holding source whose access point, of range 16, stands at the origin. */
    static IGrid grid(Level level, long source, double power, double maxPower) {
        IGrid grid = new IGrid(power, maxPower);
        grid.getStorageService().insert(SourceKey.KEY, source);
        // The access point stands at the origin with range 16, so a player at (0, 0, 5) is 5
        // blocks from it.
        new IWirelessAccessPoint(grid, new DimensionalBlockPos(level, new BlockPos(0, 0, 0)), 16, true);
        return grid;
    }

    static long gridSource(IGrid grid) {
        // A simulated extract of Long.MAX_VALUE reports everything the grid holds without removing
        // it.
        return grid.getStorageService().extract(SourceKey.KEY, Long.MAX_VALUE, Actionable.SIMULATE, null);
    }

    static ItemStack terminal(WirelessTerminalItem item, IGrid grid, double power) {
        ItemStack stack = new ItemStack(item, 1);
        // The stack is linked to the grid first, then charged with the given power.
        item.link(stack, grid);
        item.injectAEPower(stack, power, Actionable.MODULATE);
        return stack;
    }

    static void tick(Player player) {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    static void cast(Player player, int cost) {
        // The cost is in mana. Any shortfall against the player's current mana is what the tests
        // expect the mod to cover.
        NeoForge.EVENT_BUS.post(new SpellCostCalcEvent(new SpellContext(player), cost));
    }
}
