// Stand-in for Fabric API's client world test context (Fabric is not available here).
package net.fabricmc.fabric.api.client.gametest.v1.context;

public class TestClientWorldContext {
    /** Chunks have no meshes to build here, so there is nothing to wait for. */
    public void waitForChunksRender() {}
}
