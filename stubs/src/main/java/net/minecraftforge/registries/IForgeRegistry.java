// Stand-in for Forge's IForgeRegistry: a registry that DeferredRegisters fill.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
