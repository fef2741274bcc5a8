// Stand-in for Minecraft's entity factory (the host is not available here).
package net.minecraft;

@FunctionalInterface
public interface EntityFactory<T extends class_1297> {
    T create(class_1299<T> type, class_1937 world);
}
