// Does the loader's and the game's part for one run: starts the mod as the loader would, loads its
// server config, sets up a world and fires the game's events at the mod's handlers.
package example;

import appeng.api.config.Actionable;
import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.networking.IGrid;
import appeng.api.util.DimensionalBlockPos;
import appeng.items.tools.powered.WirelessTerminalItem;

import com.hollingsworth.arsnouveau.api.event.SpellCostCalcEvent;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.common.block.SourceJar;
import com.hollingsworth.arsnouveau.common.block.tile.CreativeSourceJarTile;
import com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import com.norrilin.portablesource.PortableSource;
import com.norrilin.portablesource.compat.jade.PortableSourceJadePlugin;
import com.norrilin.portablesource.util.SourceJarHelper;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;

import gripe._90.arseng.me.key.SourceKey;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import snownee.jade.JadeHost;

/**
 * Runs one fixed sequence on a single thread: jar top-ups, the stored-mana click, both tooltips,
 * Jade lines, then the AE2 and Beyond Dimensions paths. It prints mana and jar state after each
 * step.
 */
public final class ExampleServer {
    /**
     * Registered once when the class loads, before jar() builds any stack from it.
     */
    private static final Item SOURCE_JAR = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ars_nouveau", "source_jar"), new Item());

    private final Level level = new Level(false);
    private final Player player = new Player(level);
    /**
     * Fetched once. report() reads this same capability after every step, so the printed mana
     * follows whatever the handlers changed.
     */
    private final ManaCap mana = CapabilityRegistry.getMana(player);
    private final SourceJar jarBlock = new SourceJar();
    /**
     * The target of the shift-right-click. Every report prints its source, so its growth can be
     * followed.
     */
    private final SourceJarTile placedJar = new SourceJarTile(new BlockPos(2, 64, 0), jarBlock.defaultBlockState());

    private ExampleServer() {
    }

    public static void main(String[] args) {
        // Declared before the mod is constructed, so its optional integrations see all of these
        // mods.
        ModList.get().declare("minecraft", "neoforge", "ars_nouveau", PortableSource.MOD_ID, "jade",
                "ae2", "arseng", "ae2wtlib", "curios", "beyonddimensions");
        // The container id is taken from the @Mod annotation on the mod class.
        ModContainer container = new ModContainer(PortableSource.class.getAnnotation(Mod.class).value());
        new PortableSource(new EventBus(), container);
        for (ModConfig config : container.getConfigs()) {
            // A path argument replaces the file for every registered config; with none, each loads
            // from run/serverconfig under its own file name.
            Path file = args.length > 0 ? Path.of(args[0]) : Path.of("run", "serverconfig", config.getFileName());
            config.getSpec().load(file);
            System.out.println("Loaded the " + config.getType() + " config from " + file);
        }
        new ExampleServer().run();
    }

    private void run() {
        // The maximum is set before the current amount.
        mana.setMaxMana(1_000);
        mana.setMana(100);
        // Slot 0 holds two jars at 300 source each and slot 1 one jar at 1000, so report() prints
        // both stacks.
        player.getInventory().items.set(0, jar(2, 300));
        player.getInventory().items.set(1, jar(1, 1_000));
        level.setBlockEntity(placedJar);
        report("Start");

        // The player has only 100 mana against a cost of 250, so the 150 shortfall is what the
        // handlers are expected to draw from the jars.
        fire("A cast that costs 250 mana", new SpellCostCalcEvent(new SpellContext(player), 250));
        // Tick 20 falls on the default drain interval of 20, so this tick is one that refills.
        player.tickCount = 20;
        fire("Player tick " + player.tickCount, new PlayerTickEvent.Post(player));
        // Shift must be held for the right-click to store mana in the placed jar.
        player.setShiftKeyDown(true);
        fire("Shift-right-click on the placed jar", new PlayerInteractEvent.RightClickBlock(player, placedJar.getBlockPos()));

        // The list starts with the fullness line that the tooltip handler swaps for the exact
        // amount.
        List<Component> lines = new ArrayList<>(List.of(Component.literal("Source Jar"),
                Component.translatable("ars_nouveau.source_jar.fullness", 2)));
        fire("Tooltip of the jars in slot 0", new ItemTooltipEvent(player.getInventory().getItem(0), player, lines));
        lines.forEach(line -> System.out.println("  [tooltip] " + line.getString()));

        // Jade loads the @WailaPlugin class and calls both of its registration methods.
        JadeHost jade = new JadeHost();
        PortableSourceJadePlugin plugin = new PortableSourceJadePlugin();
        plugin.register(jade);
        plugin.registerClient(jade);
        // The creative jar is placed only after the plugin is registered, and at its own position
        // so the placed jar stays put.
        level.setBlockEntity(new CreativeSourceJarTile(new BlockPos(3, 64, 0), jarBlock.defaultBlockState()));
        for (BlockPos pos : List.of(placedJar.getBlockPos(), new BlockPos(3, 64, 0))) {
            System.out.println("Jade tooltip of the placed " + level.getBlockEntity(pos).getClass().getSimpleName());
            jade.lookAt(level, pos).lines.forEach(line -> System.out.println("  [jade] " + line.text().getString()));
        }

        // AE2: the jars are gone; a terminal linked to a grid holding source, 5 blocks from its access point.
        Collections.fill(player.getInventory().items, ItemStack.EMPTY);
        IGrid grid = new IGrid(5_000, 10_000);
        grid.getStorageService().insert(SourceKey.KEY, 2_000);
        // The access point stands at (0, 64, 5) with range 16; the player is moved to (0, 64, 0)
        // below, 5 blocks away.
        new IWirelessAccessPoint(grid, new DimensionalBlockPos(level, new BlockPos(0, 64, 5)), 16, true);
        WirelessTerminalItem terminalItem = new WirelessTerminalItem(1_600);
        ItemStack terminal = new ItemStack(terminalItem, 1);
        terminalItem.link(terminal, grid);
        terminalItem.injectAEPower(terminal, 1_600, Actionable.MODULATE);
        player.getInventory().items.set(0, terminal);
        player.setPos(0, 64, 0);
        report("AE2: no jars; a linked terminal near an access point");
        fire("A cast that costs 50 mana", new SpellCostCalcEvent(new SpellContext(player), 50));
        // A simulated extract of Long.MAX_VALUE prints what the grid still holds without taking
        // any.
        System.out.printf("  grid source %d; terminal power %.1f / %.1f%n",
                grid.getStorageService().extract(SourceKey.KEY, Long.MAX_VALUE, Actionable.SIMULATE, null),
                terminalItem.getAECurrentPower(terminal), terminalItem.getAEMaxPower(terminal));

        // Beyond Dimensions: no terminal either; the player's primary network holds source.
        player.getInventory().items.set(0, ItemStack.EMPTY);
        DimensionsNet net = new DimensionsNet();
        net.getUnifiedStorage().source = 500;
        DimensionsNet.setPrimaryNet(player, net);
        // 40 is again a multiple of the default interval of 20, so the tick below drains.
        player.tickCount = 40;
        report("Beyond Dimensions: a primary network holding " + net.getUnifiedStorage().source + " source");
        fire("Player tick " + player.tickCount, new PlayerTickEvent.Post(player));
        System.out.println("  network source " + net.getUnifiedStorage().source);
    }

    /**
     * Writes the same source value onto the stack whatever its count; report() prints this as
     * "count x source".
     */
    private static ItemStack jar(int count, int source) {
        ItemStack stack = new ItemStack(SOURCE_JAR, count);
        SourceJarHelper.writeSource(stack, source);
        return stack;
    }

    private void fire(String title, Event event) {
        // Handlers run before post returns, so the report below already shows their effect.
        NeoForge.EVENT_BUS.post(event);
        report(title);
    }

    private void report(String title) {
        List<String> jars = new ArrayList<>();
        for (ItemStack stack : player.getInventory().items) {
            // Only source jars are listed; the terminal and empty slots are skipped.
            if (SourceJarHelper.isAnySourceJar(stack)) {
                jars.add(stack.getCount() + " x " + SourceJarHelper.readSource(stack));
            }
        }
        System.out.printf("%s%n  mana %.1f / %d; inventory jars %s; placed jar %d / %d%n",
                title, mana.getCurrentMana(), mana.getMaxMana(), jars, placedJar.getSource(), placedJar.getMaxSource());
    }
}
