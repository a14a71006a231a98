// Stand-in for AE2's wireless terminal item: its linked grid and its own AE power are kept on the stack.
package appeng.items.tools.powered;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class WirelessTerminalItem extends Item {
    private static final DataComponentType<IGrid> LINKED_GRID = new DataComponentType<>();
    private static final DataComponentType<Double> STORED_POWER = new DataComponentType<>();

    private final double maxPower;

    public WirelessTerminalItem(double maxPower) { this.maxPower = maxPower; }

    public void link(ItemStack stack, IGrid grid) { stack.set(LINKED_GRID, grid); }
    /**
     * Here the grid is kept on the stack, and the level and error consumer are ignored; AE2 finds
     * the grid from the stack's link data and reports failures through the consumer.
     */
    public IGrid getLinkedGrid(ItemStack stack, Level level, Consumer<Component> errors) { return stack.get(LINKED_GRID); }
    public double getAEMaxPower(ItemStack stack) { return maxPower; }
    public double getAECurrentPower(ItemStack stack) { return stack.getOrDefault(STORED_POWER, 0.0D); }
    public boolean hasPower(Player player, double amount, ItemStack stack) { return getAECurrentPower(stack) >= amount; }

    /** Returns the part of the amount that did not fit. */
    public double injectAEPower(ItemStack stack, double amount, Actionable mode) {
        double accepted = Math.max(0.0D, Math.min(amount, maxPower - getAECurrentPower(stack)));
        if (mode == Actionable.MODULATE) {
            stack.set(STORED_POWER, getAECurrentPower(stack) + accepted);
        }
        return amount - accepted;
    }

    public boolean usePower(Player player, double amount, ItemStack stack) {
        boolean enough = hasPower(player, amount, stack);
        if (enough) {
            stack.set(STORED_POWER, getAECurrentPower(stack) - amount);
        }
        return enough;
    }
}
