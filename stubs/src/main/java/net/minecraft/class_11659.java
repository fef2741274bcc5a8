// Stand-in for Minecraft's render submission queue (the host is not available here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    private final List<Submission> submissions = new ArrayList<>();

    /** Keeps a copy of the pose as it is now; the frame runs the callback later. */
    public void method_73483(class_4587 matrices, class_1921 layer, Custom callback) {
        submissions.add(new Submission(matrices.method_23760().copy(), layer, callback));
    }

    public List<Submission> submissions() { return submissions; }

    @FunctionalInterface
    public interface Custom {
        void render(class_4587.class_4665 pose, class_4588 vertices);
    }

    public record Submission(class_4587.class_4665 pose, class_1921 layer, Custom callback) {
        public void run(class_4588 vertices) { callback.render(pose, vertices); }
    }
}
