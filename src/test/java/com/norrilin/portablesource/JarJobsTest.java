/*
 * Covers the jar jobs with no optional mod present. Carried jars top up mana on a spell cost or on
 * the tick interval, shift-right-click stores mana in a placed jar, and the item tooltip shows the
 * exact amount. The config that steers all of these is covered too. The field initialiser starts
 * the mod, and @BeforeEach reloads empty config so each test starts on the defaults. jarsPlaced
 * gives every placed jar its own x position in the shared level.
 */
package com.norrilin.portablesource;

import static com.norrilin.portablesource.TestHost.cast;
import static com.norrilin.portablesource.TestHost.config;
import static com.norrilin.portablesource.TestHost.jar;
import static com.norrilin.portablesource.TestHost.mana;
import static com.norrilin.portablesource.TestHost.player;
import static com.norrilin.portablesource.TestHost.source;
import static com.norrilin.portablesource.TestHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.hollingsworth.arsnouveau.common.block.SourceJar;
import com.hollingsworth.arsnouveau.common.block.tile.CreativeSourceJarTile;
import com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import com.norrilin.portablesource.config.PortableSourceConfig;
import com.norrilin.portablesource.util.SourceJarHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JarJobsTest {
    private final ModContainer container = TestHost.start();
    private final Level level = new Level(false);
    private int jarsPlaced;

    @BeforeEach
    void defaults() {
        config("");
    }

    @Test
    void startRegistersTheServerConfig() {
        ModConfig config = container.getConfigs().get(0);
        assertEquals(1, container.getConfigs().size());
        assertEquals(ModConfig.Type.SERVER, config.getType());
        assertEquals("portablesource-server.toml", config.getFileName());
        assertSame(PortableSourceConfig.SPEC, config.getSpec());
    }

    @Test
    void configTakesValidValuesAndKeepsDefaultsForRejectedOnes() {
        config("conversionRatio = 0.5\ntickDrainInterval = 5\n");
        assertEquals(0.5, PortableSourceConfig.CONVERSION_RATIO.get());
        // The ratio 1 is accepted, but the rejected interval 0 falls back to the default 20, not
        // to the 5 loaded just before.
        config("conversionRatio = 1\ntickDrainInterval = 0\n");
        assertEquals(1.0, PortableSourceConfig.CONVERSION_RATIO.get());
        assertEquals(20, PortableSourceConfig.TICK_DRAIN_INTERVAL.get());
    }

    @Test
    void castTopsUpTheShortfallFromAJar() {
        // Mana 30 against a cost of 50 leaves a shortfall of 20. At the default ratio that takes
        // 20 source, so the jar goes from 100 to 80.
        Player player = player(level, 30, 1_000, jar(1, 100));
        cast(player, 50);
        assertEquals(50, mana(player));
        assertEquals(80, source(player, 0));
    }

    @Test
    void tickRefillsMissingManaOnTheInterval() {
        Player player = player(level, 900, 1_000, jar(1, 500));
        // Tick 21 is off the 20-tick interval, so nothing moves. Tick 40 refills the 100 missing
        // mana, and the jar goes from 500 to 400.
        player.tickCount = 21;
        tick(player);
        assertEquals(900, mana(player));
        player.tickCount = 40;
        tick(player);
        assertEquals(1_000, mana(player));
        assertEquals(400, source(player, 0));
    }

    @Test
    void shiftRightClickStoresManaInAPlacedJar() {
        config("conversionRatio = 0.5\n");
        // At 0.5, 300 of the 301 mana go in as 150 source, and 1 mana stays with the player.
        Player player = player(level, 301, 1_000);
        SourceJarTile jar = placeJar(false, 0);
        rightClick(player, jar);
        assertEquals(150, jar.getSource());
        assertEquals(1, mana(player));
    }

    @Test
    void itemTooltipReplacesTheFullnessLineWithTheExactAmount() {
        List<Component> lines = new ArrayList<>(List.of(Component.literal("Source Jar"),
                Component.translatable("ars_nouveau.source_jar.fullness", 2)));
        // The event is posted with no player.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(jar(1, 250), null, lines));
        assertEquals(List.of("Source Jar", "Source: 250 / 10000"), lines.stream().map(Component::getString).toList());

        lines.clear();
        // Even with no fullness line to replace, a creative jar gets the exact line at index 0.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(TestHost.CREATIVE_SOURCE_JAR, 1), null, lines));
        assertEquals("Source: 10000 / 10000", lines.get(0).getString());
    }

    @Test
    void conversionFloorsAfterAbsorbingFloatErrorAndTheNeedRoundsUp() {
        // As a double, 100 × 0.29 is 28.999999999999996, so a bare floor would give 28 where 29 is
        // expected. To get 7 at ratio 2.0 needs 3.5 source, which rounds up to 4.
        assertEquals(29, SourceJarHelper.applyConversionRatio(100, 0.29));
        assertEquals(4, SourceJarHelper.amountNeededForConvertedValue(7, 2.0));
    }

    @Test
    void aStackOfJarsSharesOneTake() {
        config("maxDrainPerTick = 1000\n");
        // 250 mana is missing from three jars of 100 each. Each jar gives 83 (249 in all, an even
        // split), so mana reaches 999 and each jar keeps 17.
        Player player = player(level, 750, 1_000, jar(3, 100));
        tick(player);
        assertEquals(999, mana(player));
        assertEquals(17, source(player, 0));
    }

    @Test
    void capsLimitTheSourceTakenPerCastAndPerTick() {
        // The cast of 100 takes only 10 source, and the tick that follows adds 7 more.
        config("maxDrainPerCast = 10\nmaxDrainPerTick = 7\n");
        Player player = player(level, 0, 1_000, jar(1, 500));
        cast(player, 100);
        assertEquals(10, mana(player));
        tick(player);
        assertEquals(17, mana(player));
    }

    @Test
    void fillToMaxRefillsTheWholePool() {
        config("fillToMax = true\nmaxDrainPerCast = 1000\n");
        // With fillToMax, the cast refills mana from 30 to the full 500 rather than only up to the
        // 50 cost.
        Player player = player(level, 30, 500, jar(1, 1_000));
        cast(player, 50);
        assertEquals(500, mana(player));
    }

    @Test
    void theClientSideAndTheMasterSwitchDoNothing() {
        // A level built with true; neither a cast nor a tick changes mana.
        Player client = player(new Level(true), 0, 1_000, jar(1, 500));
        cast(client, 100);
        tick(client);
        assertEquals(0, mana(client));

        config("enabled = false\n");
        Player player = player(level, 0, 1_000, jar(1, 500));
        cast(player, 100);
        tick(player);
        assertEquals(0, mana(player));
        // The player is given mana so the click has something to store, yet the jar stays empty.
        CapabilityRegistry.getMana(player).setMana(100);
        SourceJarTile jar = placeJar(false, 0);
        rightClick(player, jar);
        assertEquals(0, jar.getSource());
    }

    @Test
    void reverseStoreIsCappedByFreeSpaceAndLeavesACreativeJarAlone() {
        Player player = player(level, 300, 1_000);
        // 9950 leaves 50 free, so only 50 of the 300 mana go in and 250 stay with the player.
        SourceJarTile jar = placeJar(false, 9_950);
        rightClick(player, jar);
        assertEquals(10_000, jar.getSource());
        assertEquals(250, mana(player));

        // A creative jar takes nothing, so mana stays at 250.
        rightClick(player, placeJar(true, 0));
        assertEquals(250, mana(player));
    }

    @Test
    void theStoreMessageGoesOutAtMostOncePer40Ticks() {
        config("showMessages = true\n");
        List<String> chat = new ArrayList<>();
        // Overrides sendSystemMessage to collect the chat lines the mod sends.
        Player player = new Player(level) {
            @Override
            public void sendSystemMessage(Component message) {
                chat.add(message.getString());
            }
        };
        CapabilityRegistry.getMana(player).setMaxMana(1_000);
        SourceJarTile jar = placeJar(false, 0);
        // Time 100 sends a message. 139 is 39 ticks later and stays silent. 140 is 40 ticks later
        // and sends again. All three stores still go in, giving 30.
        for (long time : new long[] {100, 139, 140}) {
            level.setGameTime(time);
            CapabilityRegistry.getMana(player).setMana(10);
            rightClick(player, jar);
        }
        assertEquals(30, jar.getSource());
        assertEquals(List.of("Stored 10.00 mana in the jar as 10 source", "Stored 10.00 mana in the jar as 10 source"), chat);
    }

    private SourceJarTile placeJar(boolean creative, int source) {
        // Each call takes the next x position, so jars in the same level never share a block.
        BlockPos pos = new BlockPos(jarsPlaced++, 64, 0);
        SourceJarTile jar = creative
                ? new CreativeSourceJarTile(pos, new SourceJar().defaultBlockState())
                : new SourceJarTile(pos, new SourceJar().defaultBlockState());
        jar.setSource(source);
        level.setBlockEntity(jar);
        return jar;
    }

    private static void rightClick(Player player, SourceJarTile jar) {
        // Shift is set on every call, since the store only happens on a shift-right-click.
        player.setShiftKeyDown(true);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, jar.getBlockPos()));
    }
}
