// Stand-in for Fabric Loader's main entrypoint (Fabric is not available here).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
