// Stand-in for Minecraft's natural-spawn rule (the host is not available here).
package net.minecraft;

@FunctionalInterface
public interface SpawnPredicate<T extends class_1297> {
    boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
}
