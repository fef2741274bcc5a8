// Stand-in for Fabric API's singleplayer test context (Fabric is not available here).
package net.fabricmc.fabric.api.client.gametest.v1.context;

public class TestSingleplayerContext implements AutoCloseable {
    private final TestServerContext server = new TestServerContext();
    private final TestClientWorldContext clientWorld = new TestClientWorldContext();

    public TestServerContext getServer() { return server; }

    public TestClientWorldContext getClientWorld() { return clientWorld; }

    /** Nothing is held open: the next test builds a fresh world. */
    @Override
    public void close() {}
}
