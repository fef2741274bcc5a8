// The stand-in's client game-test runner: runs the fabric-client-gametest entrypoints, each in a fresh world.
package standin;

import net.fabricmc.fabric.api.client.gametest.v1.FabricClientGameTest;
import net.fabricmc.fabric.api.client.gametest.v1.context.ClientGameTestContext;

public final class ClientGameTests {
    /** Runs the test whose class simple name is given, or all of them for null. */
    public static void run(String name) {
        boolean found = false;
        for (Object entry : Game.entrypoints("fabric-client-gametest")) {
            String test = entry.getClass().getSimpleName();
            if (name != null && !test.equals(name)) continue;
            found = true;
            System.out.println("[clientgametest] " + test + " started");
            try {
                ((FabricClientGameTest) entry).runTest(new ClientGameTestContext());
                System.out.println("[clientgametest] " + test + " finished");
            } catch (RuntimeException e) {
                System.out.println("[clientgametest] " + test + " failed: " + e);
            }
        }
        if (!found) System.out.println("[error] No client game test " + name);
    }

    private ClientGameTests() {}
}
