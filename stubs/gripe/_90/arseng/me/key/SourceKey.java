// Stand-in for Ars Energistique's SourceKey: the AE2 key under which a grid stores source.
package gripe._90.arseng.me.key;

import appeng.api.stacks.AEKey;

public final class SourceKey extends AEKey {
    public static final SourceKey KEY = new SourceKey();
}
