// The stand-in's client input: console keys and clicks, and the open screen's listing.
package standin;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;

public final class Client {
    /** Reads the saved key bindings back, once the mod has registered its own. */
    public static void start() { Game.client().field_1690.load(); }

    /** A letter or digit (GLFW-style code), "escape", or a key code: to the open screen, else to the bindings. */
    public static void key(String nameOrCode) {
        int code;
        String k = nameOrCode.toUpperCase(Locale.ROOT);
        if (k.length() == 1 && (k.charAt(0) >= 'A' && k.charAt(0) <= 'Z' || Character.isDigit(k.charAt(0)))) code = k.charAt(0);
        else if (k.equals("ESCAPE")) code = 256;
        else {
            try {
                code = Integer.parseInt(k);
            } catch (NumberFormatException e) {
                System.out.println("[error] Unknown key " + nameOrCode);
                return;
            }
        }
        class_310 mc = Game.client();
        if (mc.field_1755 != null) {
            mc.field_1755.method_25404(new class_11908(code));
            return;
        }
        List<class_304> hit = class_304.press(class_3675.class_307.field_1668.method_1447(code));
        System.out.println("[key] " + nameOrCode + (hit.isEmpty() ? ": no key binding"
                : ": pressed " + String.join(", ", hit.stream().map(class_304::getTranslationKey).toList())));
    }

    public static void click(int x, int y, int button) {
        class_437 screen = Game.client().field_1755;
        if (screen == null) System.out.println("[click] no screen is open");
        else screen.method_25402(new class_11909(x, y, button), false);
    }

    public static void screen() { System.out.println(describeScreen()); }

    /** The open screen's class and title, then what its render draws (widgets, texts), top to bottom. */
    public static String describeScreen() {
        class_437 screen = Game.client().field_1755;
        if (screen == null) return "no screen";
        class_332 ctx = new class_332();
        screen.method_25394(ctx, 0, 0, 0f);
        StringBuilder out = new StringBuilder(String.format(Locale.ROOT, "screen %s \"%s\" %dx%d",
                screen.getClass().getSimpleName(), screen.field_22785.getString(), screen.field_22789, screen.height));
        for (String line : ctx.lines()) out.append("\n  ").append(line);
        return out.toString();
    }

    private Client() {}
}
