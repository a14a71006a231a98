/*
 * Registers one provider instance with Jade for both halves of its work. On the common side it
 * supplies data for SourceJarTile block entities. On the client side it adds tooltip lines for
 * SourceJar blocks. Both halves share the same UID.
 */
package com.norrilin.portablesource.compat.jade;

import com.hollingsworth.arsnouveau.common.block.SourceJar;
import com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public final class PortableSourceJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(SourceJarComponentProvider.INSTANCE, SourceJarTile.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(SourceJarComponentProvider.INSTANCE, SourceJar.class);
    }
}
