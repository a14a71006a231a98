// Stand-in for AE2WTLib's API: whether a terminal's upgrades hold the quantum bridge card.
package de.mari_023.ae2wtlib.api;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class AE2wtlibAPI {
    public static final Item QUANTUM_BRIDGE_CARD = new Item();

    public static boolean hasQuantumBridgeCard(Supplier<List<Item>> upgrades) { return upgrades.get().contains(QUANTUM_BRIDGE_CARD); }
}
