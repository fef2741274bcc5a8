// Stand-in's terrain store, shared by the server and client worlds: blocks, biomes, time, weather, rules.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;

/** An endless flat world: grass at y 63 over dirt and stone, plains everywhere, unless set. */
public final class Terrain {
    public static final int GROUND = 63;

    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, String> biomes = new HashMap<>();
    /** Highest y ever set in each column, so height scans start above it. */
    private final Map<Long, Integer> columnTop = new HashMap<>();
    private final Map<String, Boolean> rules = new HashMap<>(Map.of(
            "doDaylightCycle", true, "doMobSpawning", true, "doWeatherCycle", true));
    private long time;
    private boolean raining;

    public class_2680 block(int x, int y, int z) {
        class_2680 set = blocks.get(new class_2338(x, y, z));
        if (set != null) return set;
        if (y > GROUND) return class_2680.AIR;
        return y == GROUND ? class_2680.GRASS_BLOCK : y >= GROUND - 3 ? class_2680.DIRT : class_2680.STONE;
    }

    public void setBlock(int x, int y, int z, class_2680 state) {
        blocks.put(new class_2338(x, y, z), state);
        columnTop.merge(column(x, z), y, Math::max);
    }

    /** The first free block above the top block that the heightmap kind counts. */
    public int height(class_2902.class_2903 kind, int x, int z) {
        int y = Math.max(GROUND, columnTop.getOrDefault(column(x, z), GROUND));
        while (y > -64 && !kind.counts(block(x, y, z))) y--;
        return y + 1;
    }

    /** Sky is visible where no non-air block stands above. */
    public boolean skyVisible(class_2338 pos) {
        return height(class_2902.class_2903.field_13203, pos.getX(), pos.getZ()) <= pos.getY();
    }

    public String biome(class_2338 pos) {
        return biomes.getOrDefault(pos, "minecraft:plains");
    }

    public void setBiome(int x, int y, int z, String id) {
        biomes.put(new class_2338(x, y, z), id);
    }

    public boolean rule(String name) { return rules.getOrDefault(name, false); }

    public void setRule(String name, boolean value) { rules.put(name, value); }

    public long time() { return time; }

    public void setTime(long time) { this.time = time; }

    public boolean raining() { return raining; }

    public void setRaining(boolean raining) { this.raining = raining; }

    /** One game tick of the shared clock. */
    public void tick() {
        if (rule("doDaylightCycle")) time++;
    }

    private static long column(int x, int z) {
        return ((long) x << 32) ^ (z & 0xffffffffL);
    }
}
