// Stand-in for Minecraft's client (the host is not available here).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final Options field_1690 = new Options();
    public final TextRenderer field_1772 = new TextRenderer();
    private final ToastManager toasts = new ToastManager();
    private final SoundManager sounds = new SoundManager();
    private final ResourceManager resources = new ResourceManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    /** Opens a screen at a fixed scaled size that fits the mod's layout; null closes to the game. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            System.out.println("[screen] closed");
            return;
        }
        screen.init(this, 480, 320);
        System.out.println("[screen] opened " + screen.getClass().getSimpleName());
    }

    public ToastManager method_1566() { return toasts; }
    public SoundManager method_1483() { return sounds; }
    public ResourceManager method_1478() { return resources; }

    /** Queues a task for the next client tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable t; (t = tasks.poll()) != null; ) t.run();
    }
}
