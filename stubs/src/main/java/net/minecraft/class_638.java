// Stand-in for Minecraft's client world (the host is not available here).
package net.minecraft;

import standin.Terrain;

public class class_638 extends class_1937 {
    public class_638(Terrain terrain, long seed) {
        super(terrain, seed);
    }

    @Override
    public boolean method_8608() { return true; }

    /** Adds an entity that lives only in this client world. */
    public void method_53875(class_1297 entity) {
        addEntity(entity);
    }
}
