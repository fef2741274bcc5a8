// Stand-in for Minecraft's single game option value (the host is not available here).
package net.minecraft;

public class SimpleOption<T> {
    private T value;

    public SimpleOption(T value) { this.value = value; }

    public void method_41748(T value) { this.value = value; }
    public T get() { return value; }
}
