// Stand-in for an AE2 grid node: its grid, the machine that owns it and whether it has power.
package appeng.api.networking;

public record IGridNode(IGrid getGrid, Object getOwner, boolean isPowered) {
}
