// Stand-in for the Curios API: each entity's equipped curio slots.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public final class CuriosApi {
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();

    public static void setEquippedCurios(LivingEntity entity, IItemHandlerModifiable slots) { INVENTORIES.put(entity, new CuriosInventory(slots)); }
    /**
     * Empty unless the host set this entity, whereas Curios gives each player an inventory itself.
     */
    public static Optional<CuriosInventory> getCuriosInventory(LivingEntity entity) { return Optional.ofNullable(INVENTORIES.get(entity)); }

    public record CuriosInventory(IItemHandlerModifiable getEquippedCurios) {
    }
}
