// Stand-in for Ars Nouveau's SpellContext: who casts.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.world.entity.LivingEntity;

public record SpellContext(LivingEntity getUnwrappedCaster) {
}
