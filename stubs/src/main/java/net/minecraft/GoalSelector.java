// Stand-in for Minecraft's goal selector: goals run by priority (the host is not available here).
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void method_6277(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** Stops goals that should not continue, starts those that can, then ticks the running ones. */
    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.method_6266()) { e.running = false; e.goal.stop(); }
            else if (!e.running && e.goal.method_6264()) { e.running = true; e.goal.start(); }
        }
        for (Entry e : goals) if (e.running) e.goal.tick();
    }
}
