// Stand-in for AE2's AEKey: one kind of thing a grid stores.
package appeng.api.stacks;

public abstract class AEKey {
}
