// Stand-in for an AE2 wireless access point: where it stands, its range and whether it is active;
// it joins its grid as a powered node.
package appeng.api.implementations.blockentities;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.util.DimensionalBlockPos;

public final class IWirelessAccessPoint implements IActionHost {
    private final DimensionalBlockPos location;
    private final double range;
    private final boolean active;
    private final IGridNode node;

    public IWirelessAccessPoint(IGrid grid, DimensionalBlockPos location, double range, boolean active) {
        this.location = location;
        this.range = range;
        this.active = active;
        this.node = grid.addNode(this, true);
    }

    public DimensionalBlockPos getLocation() { return location; }
    public double getRange() { return range; }
    public boolean isActive() { return active; }
    @Override public IGridNode getActionableNode() { return node; }
}
