package com.elneria.ambientbirds.achievement;

import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdSpecies;

/**
 * Bird-owned achievements with their own toasts and grant state kept in the
 * config, independent of the world-scoped advancements. Display is the hook
 * that shows them (wired up client-side).
 */
public final class BirdAchievements {
    private BirdAchievements() {}

    public static final String SCARE = "scare_bird";
    public static final String SPYGLASS = "ornithologist";
    public static final String SCARE_ALL = "scare_all";

    /** Client-side toast + sound hook. */
    public interface Display { void show(String id); }
    private static Display display;
    /**
     * Without a display, awards are still recorded but nothing is shown.
     */
    public static void setDisplay(Display display) { BirdAchievements.display = display; }

    /** Grant once; re-firing the same id is a no-op. */
    public static void award(String id) {
        BirdConfig c = BirdConfig.get();
        if (c.hasEarned(id)) return;
        c.markEarned(id);
        if (display != null) display.show(id);
    }

    /** Record a scared species; grants SCARE_ALL once every species has been scared. */
    public static void recordScared(String speciesId) {
        if (speciesId == null) return;
        BirdConfig c = BirdConfig.get();
        // Saved only when a species is first recorded.
        if (!c.scaredSpecies.contains(speciesId)) {
            c.scaredSpecies.add(speciesId);
            c.save();
        }
        if (c.hasEarned(SCARE_ALL)) return;
        // Any species not yet scared blocks the grant. A species added later keeps it ungranted
        // until scared, but an existing grant stays.
        for (BirdSpecies s : BirdSpecies.values()) {
            if (!c.scaredSpecies.contains(s.id())) return;
        }
        award(SCARE_ALL);
    }

    /** Wipe all progress — grants and the scared tally. */
    public static void reset() {
        BirdConfig c = BirdConfig.get();
        // After a reset every achievement can fire and show again.
        c.earned.clear();
        c.scaredSpecies.clear();
        c.save();
    }
}
