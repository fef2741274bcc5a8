// Stand-in for the game's test runner: runs each @GameTest method of the fabric-gametest entrypoints.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.minecraft.class_2338;
import net.minecraft.class_4516;

public final class GameTests {
    /** Where test-relative positions count from. */
    private static final class_2338 ORIGIN = new class_2338(8, Terrain.GROUND + 1, 8);

    /**
     * Ticks the game until the success check stops failing (once every tick callback has run) or
     * the tick limit passes; a failing tick callback fails the test at once.
     */
    public static void run() {
        for (Object suite : Game.entrypoints("fabric-gametest")) {
            for (Method m : suite.getClass().getMethods()) {
                GameTest spec = m.getAnnotation(GameTest.class);
                if (spec == null) continue;
                String name = suite.getClass().getSimpleName() + "." + m.getName();
                class_4516 helper = new class_4516(Game.server().method_30002(), ORIGIN);
                String failure = null;
                boolean passed = false;
                int tick = 0;
                try {
                    m.invoke(suite, helper);
                    long last = helper.scheduled().isEmpty() ? 0 : Collections.max(helper.scheduled().keySet());
                    while (!passed && tick < spec.maxTicks()) {
                        Game.tick();
                        tick++;
                        Runnable at = helper.scheduled().get((long) tick);
                        if (at != null) at.run();
                        if (tick < last) continue;
                        try {
                            if (helper.successCheck() != null) helper.successCheck().run();
                            passed = true;
                        } catch (class_4516.Failure f) {
                            failure = f.getMessage();
                        }
                    }
                } catch (InvocationTargetException e) {
                    failure = e.getCause().getMessage();
                } catch (ReflectiveOperationException | class_4516.Failure e) {
                    failure = e.getMessage();
                }
                System.out.println("[gametest] " + name + (passed ? " passed after " + tick + " ticks" : " failed: " + failure));
            }
        }
    }

    private GameTests() {}
}
