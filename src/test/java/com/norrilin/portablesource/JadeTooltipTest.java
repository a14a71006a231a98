/*
 * Checks the lines that the mod's Jade plugin adds when a placed block is looked at. The
 * constructor registers the plugin with a JadeHost through both registration methods. Each test
 * then puts a block entity at the one position and reads the text of every line lookAt returns.
 */
package com.norrilin.portablesource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hollingsworth.arsnouveau.common.block.SourceJar;
import com.hollingsworth.arsnouveau.common.block.tile.CreativeSourceJarTile;
import com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile;
import com.norrilin.portablesource.compat.jade.PortableSourceJadePlugin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

import snownee.jade.JadeHost;
import snownee.jade.api.ITooltip;

class JadeTooltipTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private final Level level = new Level(false);
    private final JadeHost jade = new JadeHost();

    JadeTooltipTest() {
        TestHost.start("jade");
        PortableSourceJadePlugin plugin = new PortableSourceJadePlugin();
        plugin.register(jade);
        plugin.registerClient(jade);
    }

    @Test
    void aPlacedJarShowsItsSourceFillAndConvertibleMana() {
        // 2500 of 10000 gives "Filled: 25.0%", and 2500 × 0.29 = 725 mana.
        TestHost.config("conversionRatio = 0.29\n");
        SourceJarTile jar = new SourceJarTile(POS, new SourceJar().defaultBlockState());
        jar.setSource(2_500);
        level.setBlockEntity(jar);
        assertEquals(List.of("Source: 2500 / 10000", "Filled: 25.0%", "Converts to 725 mana"), lines());
        // Every line also carries an id; the first one is checked here.
        assertEquals(ResourceLocation.fromNamespaceAndPath("portablesource", "source_jar_details"),
                jade.lookAt(level, POS).lines.get(0).uid());
    }

    @Test
    void aCreativeJarReadsFullWithoutManaAndAJarBlockWithoutAJarEntityGetsNoLines() {
        level.setBlockEntity(new CreativeSourceJarTile(POS, new SourceJar().defaultBlockState()));
        // A creative jar reads as full and gets no mana line.
        assertEquals(List.of("Source: 10000 / 10000", "Filled: 100.0%"), lines());
        // A plain block entity with the jar's block state takes the same position; the test
        // expects no lines at all.
        level.setBlockEntity(new BlockEntity(POS, new SourceJar().defaultBlockState()));
        assertEquals(List.of(), lines());
    }

    private List<String> lines() {
        return jade.lookAt(level, POS).lines.stream().map(line -> line.text().getString()).toList();
    }
}
