// Stand-in for AE2WTLib's item components: a terminal's installed upgrades and its singularity.
package de.mari_023.ae2wtlib.api;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AE2wtlibComponents {
    public static final DataComponentType<List<Item>> UPGRADES = new DataComponentType<>();
    public static final DataComponentType<ItemStack> SINGULARITY = new DataComponentType<>();
}
