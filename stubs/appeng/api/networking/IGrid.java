// Stand-in for an AE2 grid: its nodes, its storage and its energy store.
package appeng.api.networking;

import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;

import java.util.ArrayList;
import java.util.List;

public final class IGrid {
    private final List<IGridNode> nodes = new ArrayList<>();
    private final IStorageService storageService = new IStorageService();
    private final IEnergyService energyService;

    public IGrid(double storedPower, double maxStoredPower) { energyService = new IEnergyService(storedPower, maxStoredPower); }

    public Iterable<IGridNode> getNodes() { return List.copyOf(nodes); }
    public IStorageService getStorageService() { return storageService; }
    public IEnergyService getEnergyService() { return energyService; }

    /**
     * AE2's IGrid has no such method; there, nodes are made through GridHelper and join a grid by
     * their connections.
     */
    public IGridNode addNode(Object owner, boolean powered) {
        IGridNode node = new IGridNode(this, owner, powered);
        nodes.add(node);
        return node;
    }
}
