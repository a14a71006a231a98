// Stand-in for AE2's IActionSource: who asks the grid for an operation, and through what machine.
package appeng.api.networking.security;

import net.minecraft.world.entity.player.Player;

public record IActionSource(Player player, IActionHost machine) {
    public static IActionSource ofPlayer(Player player, IActionHost host) {
        return new IActionSource(player, host);
    }
}
