// Stand-in for Minecraft's server world (the host is not available here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.Terrain;

public class class_3218 extends class_1937 implements class_5425 {
    public class_3218(Terrain terrain, long seed) {
        super(terrain, seed);
    }

    @Override
    public boolean method_8608() { return false; }

    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1657 p : players) out.add((class_3222) p);
        return out;
    }

    public boolean method_8649(class_1297 entity) {
        addEntity(entity);
        return true;
    }

    @Override
    public int method_22335(class_2338 pos, int ambientDarkness) {
        return method_8311(pos) ? 15 : 0;
    }

    /** Particles sent to the clients; nothing here draws them, so the spawn is printed. */
    public int method_65096(ParticleType type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles += count;
        System.out.printf(java.util.Locale.ROOT, "[particles] %d %s at (%.2f, %.2f, %.2f)%n", count, type, x, y, z);
        return count;
    }
}
