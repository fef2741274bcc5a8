// Stand-in for Minecraft's entity type (the host is not available here).
package net.minecraft;

public class class_1299<T extends class_1297> {
    private final EntityFactory<T> factory;
    private final class_1311 group;
    private final float width, height;
    private final class_2960 id;

    class_1299(EntityFactory<T> factory, class_1311 group, float width, float height, class_2960 id) {
        this.factory = factory; this.group = group; this.width = width; this.height = height; this.id = id;
    }

    public T create(class_1937 world) { return factory.create(this, world); }

    public class_1311 group() { return group; }

    public float width() { return width; }

    public float height() { return height; }

    public class_2960 id() { return id; }

    @Override
    public String toString() { return String.valueOf(id); }

    public static class class_1300<T extends class_1297> {
        private final EntityFactory<T> factory;
        private final class_1311 group;
        private float width = 0.6f, height = 1.8f;
        private int trackingRange;

        private class_1300(EntityFactory<T> factory, class_1311 group) {
            this.factory = factory; this.group = group;
        }

        public static <T extends class_1297> class_1300<T> method_5903(EntityFactory<T> factory, class_1311 group) {
            return new class_1300<>(factory, group);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width; this.height = height;
            return this;
        }

        /** Tracking range in chunks; the stand-in mirrors every entity, so it is only kept. */
        public class_1300<T> method_27299(int range) {
            this.trackingRange = range;
            return this;
        }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            // Only the key's id reaches the type, so the tracking range set above is dropped,
            // unlike vanilla, which stores it on the built entity type.
            return new class_1299<>(factory, group, width, height, key.method_29177());
        }
    }
}
