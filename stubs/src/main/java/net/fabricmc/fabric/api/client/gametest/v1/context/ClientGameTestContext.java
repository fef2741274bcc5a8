// Stand-in for Fabric API's client game test context (Fabric is not available here).
package net.fabricmc.fabric.api.client.gametest.v1.context;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_310;
import standin.Frames;
import standin.Game;

/** Waits by ticking the game; client code runs at once, as everything shares the one thread. */
public class ClientGameTestContext {
    public TestWorldBuilder worldBuilder() { return new TestWorldBuilder(); }

    public void runOnClient(Consumer<class_310> action) { action.accept(Game.client()); }

    public <T> T computeOnClient(Function<class_310, T> action) { return action.apply(Game.client()); }

    public void waitTicks(int ticks) {
        for (int i = 0; i < ticks; i++) Game.tick();
    }

    public void waitTick() { waitTicks(1); }

    /** Saves the frame as {@code <gameDir>/screenshots/<name>.txt}. */
    public void takeScreenshot(String name) {
        System.out.println("[screenshot] " + Frames.save(name, Frames.render()));
    }
}
