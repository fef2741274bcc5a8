// Stand-in for Minecraft's world base, shared by the server and client worlds (the host is not available here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.Terrain;

public abstract class class_1937 implements BlockView {
    protected final Terrain terrain;
    private final class_5819 random;
    protected final List<class_1297> entities = new ArrayList<>();
    protected final List<class_1657> players = new ArrayList<>();

    protected class_1937(Terrain terrain, long seed) {
        this.terrain = terrain;
        this.random = new class_5819(seed);
    }

    public abstract boolean method_8608();

    public Terrain terrain() { return terrain; }

    public boolean method_8419() { return terrain.raining(); }

    public long method_8532() { return terrain.time(); }

    public boolean method_8311(class_2338 pos) { return terrain.skyVisible(pos); }

    @Override
    public class_2680 method_8320(class_2338 pos) { return terrain.block(pos.getX(), pos.getY(), pos.getZ()); }

    public class_5819 method_8409() { return random; }

    public int method_8624(class_2902.class_2903 kind, int x, int z) { return terrain.height(kind, x, z); }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_2960 id = class_2960.parse(terrain.biome(pos));
        return new class_6880<>(class_5321.method_29179(class_7924.field_41236, id), new class_1959(id));
    }

    /** A snapshot, so callers may remove entities while going through it. */
    public <T> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : allEntities()) {
            if (!e.method_31481() && type.isInstance(e) && e.method_5829().intersects(box)) out.add(type.cast(e));
        }
        return out;
    }

    public class_1657 method_8604(double x, double y, double z, double range, Predicate<class_1297> test) {
        class_1657 best = null;
        // A negative range here limits the search to its square; Minecraft treats a negative
        // maximum distance as no limit at all.
        double bestSq = range * range;
        for (class_1657 p : players) {
            double dx = p.method_23317() - x, dy = p.method_23318() - y, dz = p.method_23321() - z;
            double sq = dx * dx + dy * dy + dz * dz;
            if (sq <= bestSq && test.test(p)) { best = p; bestSq = sq; }
        }
        return best;
    }

    public class_1657 method_18460(class_1297 from, double range) {
        // Accepts every player, spectators included; Minecraft's version of this lookup skips
        // spectators.
        return method_8604(from.method_23317(), from.method_23318(), from.method_23321(), range, p -> true);
    }

    /** A sound played only on this side: the client hears it, the server has no listener. */
    public void method_8486(double x, double y, double z, class_3414 sound, SoundCategory category,
            float volume, float pitch, boolean delayed) {
        if (method_8608()) standin.Game.hear(sound, volume, pitch, new class_243(x, y, z));
    }

    /** One particle; the stand-in counts them, as nothing here can draw them. */
    public void method_8406(ParticleType type, double x, double y, double z, double vx, double vy, double vz) {
        // Counts on server and client alike; in Minecraft only the client world adds particles,
        // and the server world's call does nothing.
        particles++;
    }

    public int particles;

    public List<class_1297> entities() { return entities; }

    public List<class_1657> players() { return players; }

    protected List<class_1297> allEntities() {
        List<class_1297> all = new ArrayList<>(entities);
        all.addAll(players);
        return all;
    }

    public void addEntity(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
    }

    /** Ticks every entity, then drops the removed ones. */
    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) if (!e.method_31481()) e.method_5773();
        entities.removeIf(class_1297::method_31481);
    }
}
