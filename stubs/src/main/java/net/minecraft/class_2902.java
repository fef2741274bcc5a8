// Stand-in for Minecraft's heightmap holder (the host is not available here).
package net.minecraft;

public final class class_2902 {
    /** Heightmap kinds: the first free block above the top block of a column. */
    public static final class class_2903 {
        /** Counts every non-air block. */
        public static final class_2903 field_13203 = new class_2903(false);
        /** Skips leaves, so it reaches down to a trunk or the ground under a canopy. */
        public static final class_2903 field_13197 = new class_2903(true);

        private final boolean skipLeaves;

        private class_2903(boolean skipLeaves) { this.skipLeaves = skipLeaves; }

        public boolean counts(class_2680 state) {
            return !state.method_26215() && !(skipLeaves && state.method_26164(class_3481.field_15503));
        }
    }

    private class_2902() {}
}
