// Stand-in for Fabric API's test world builder (Fabric is not available here).
package net.fabricmc.fabric.api.client.gametest.v1.context;

import standin.Game;

public class TestWorldBuilder {
    /** A fresh world with the player in it. */
    public TestSingleplayerContext create() {
        Game.newWorld();
        return new TestSingleplayerContext();
    }
}
