// The stand-in's frames: draws each entity in view through its registered renderer and lists what it drew.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.TreeSet;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_897;

public final class Frames {
    /** Prints a frame; with a name it is also saved as a screenshot. */
    public static void frame(String name) {
        String text = render();
        System.out.print(text);
        if (name != null) System.out.println("[frame] saved " + save(name, text));
    }

    /** Writes a frame to {@code <gameDir>/screenshots/<name>.txt}. */
    public static Path save(String name, String text) {
        // The game saves screenshots as PNG images, while here a frame is saved as text under the
        // given name.
        Path file = Game.gameDir().resolve("screenshots").resolve(name + ".txt");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** One frame from the client player's eye: every entity with a renderer within the view distance. */
    public static String render() {
        class_310 mc = Game.client();
        class_243 eye = mc.field_1724.method_33571(), look = mc.field_1724.method_5720();
        class_12075 camera = new class_12075(eye, look);
        int chunks = mc.field_1690.method_42503().get();
        StringBuilder out = new StringBuilder(String.format(Locale.ROOT,
                "frame: camera (%.2f, %.2f, %.2f) looking (%.3f, %.3f, %.3f), view distance %d chunks%n",
                eye.field_1352, eye.field_1351, eye.field_1350, look.field_1352, look.field_1351, look.field_1350, chunks));
        int drawn = 0;
        for (class_1297 e : mc.field_1687.entities()) {
            class_897<?, ?> renderer = EntityRendererRegistry.renderer(e.method_5864());
            double dx = e.method_23317() - eye.field_1352, dz = e.method_23321() - eye.field_1350;
            // Culling here uses only horizontal distance against the view distance in blocks; the
            // game also culls by the view frustum.
            if (renderer == null || e.method_31481() || Math.sqrt(dx * dx + dz * dz) > chunks * 16) continue;
            drawn++;
            draw(out, e, renderer, camera);
        }
        out.append(drawn).append(" entities drawn\n");
        if (mc.field_1690.field_1842) out.append("HUD hidden\n");
        out.append(Client.describeScreen()).append('\n');
        return out.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void draw(StringBuilder out, class_1297 e, class_897 renderer, class_12075 camera) {
        class_10017 state = (class_10017) renderer.method_55269();
        // Progress is fixed at a full tick here, where the game passes the frame's partial tick,
        // so each state sits at the entity's current position.
        renderer.method_62354(e, state, 1.0f);
        class_243 rel = new class_243(state.x, state.y, state.z).method_1020(camera.pos);
        double off = rel.method_1033() < 1e-9 ? 0
                : Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, rel.method_1029().method_1026(camera.look)))));
        out.append(String.format(Locale.ROOT, "#%d %s at (%.2f, %.2f, %.2f), %.1f° off the view line%n  state:",
                e.method_5628(), e.method_5864().id(), state.x, state.y, state.z, off));
        for (Field f : state.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                Object v = f.get(state);
                out.append(' ').append(f.getName()).append('=')
                        .append(v instanceof Float || v instanceof Double ? String.format(Locale.ROOT, "%.3f", v) : v);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        out.append(String.format(Locale.ROOT, "%n  shadow radius %.2f%n", renderer.shadowRadius(state)));
        class_4587 matrices = new class_4587();
        matrices.method_22903();
        matrices.method_22904(rel.field_1352, rel.field_1351, rel.field_1350);
        class_11659 queue = new class_11659();
        // Submissions are run into a vertex counter here instead of being drawn to the screen.
        renderer.method_3936(state, matrices, queue, camera);
        matrices.method_22909();
        if (queue.submissions().isEmpty()) out.append("  nothing drawn\n");
        for (class_11659.Submission s : queue.submissions()) {
            Collector c = new Collector();
            s.run(c);
            out.append("  layer ").append(s.layer()).append(": ").append(c).append('\n');
        }
    }

    /** Counts the vertices a submission emits, with their bounds and alphas. */
    private static final class Collector implements class_4588 {
        private int vertices;
        private final float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        private final float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        private final TreeSet<Integer> alphas = new TreeSet<>();

        @Override
        public void method_23919(float x, float y, float z, int argb, float u, float v, int overlay, int light,
                float nx, float ny, float nz) {
            vertices++;
            float[] p = {x, y, z};
            for (int i = 0; i < 3; i++) {
                min[i] = Math.min(min[i], p[i]);
                max[i] = Math.max(max[i], p[i]);
            }
            alphas.add(argb >>> 24);
        }

        @Override
        public String toString() {
            if (vertices == 0) return "0 quads";
            return String.format(Locale.ROOT, "%d quads%s, bounds (%.3f, %.3f, %.3f) to (%.3f, %.3f, %.3f), alpha %s",
                    vertices / 4, vertices % 4 == 0 ? "" : " + " + vertices % 4 + " stray vertices",
                    min[0], min[1], min[2], max[0], max[1], max[2], alphas);
        }
    }

    private Frames() {}
}
