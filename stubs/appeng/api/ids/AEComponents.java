// Stand-in for AE2's item components: the frequency an entangled singularity carries.
package appeng.api.ids;

import net.minecraft.core.component.DataComponentType;

public final class AEComponents {
    public static final DataComponentType<Long> ENTANGLED_SINGULARITY_ID = new DataComponentType<>();
}
