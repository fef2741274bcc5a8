// Stand-in for Minecraft's matrix stack (the host is not available here).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22903() { stack.push(stack.peek().copy()); }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Matrix stack popped more than pushed");
        stack.pop();
    }

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }

    public void method_46416(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    public void method_22907(Quaternionf q) {
        stack.peek().pose.rotate(q);
        stack.peek().normal.rotate(q);
    }

    /** Normals take the inverse scale; a uniform one changes only their sign. */
    public void method_22905(float x, float y, float z) {
        class_4665 e = stack.peek();
        e.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) e.normal.scale(-1);
        } else {
            // Minecraft also multiplies these inverse scales by the inverse cube root of their
            // product; this stub leaves that out, so normals here can differ in length.
            e.normal.scale(inverse(x), inverse(y), inverse(z));
        }
    }

    private static float inverse(float s) { return s == 0 ? 0 : 1 / s; }

    public class_4665 method_23760() { return stack.peek(); }

    /** One stack entry: the pose and its normal matrix. */
    public static final class class_4665 {
        private final Matrix4f pose;
        private final Matrix3f normal;

        class_4665(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f method_23761() { return pose; }

        public Matrix3f method_23762() { return normal; }

        public class_4665 copy() { return new class_4665(new Matrix4f(pose), new Matrix3f(normal)); }
    }
}
