// Stand-in for Minecraft's registry-entry holder (the host is not available here).
package net.minecraft;

import java.util.Optional;

public class class_6880<T> {
    private final class_5321<T> key;
    private final T value;

    public class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public boolean method_40225(class_5321<T> k) { return key != null && key.equals(k); }
    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
    public T value() { return value; }
}
