// Stand-in for Minecraft's draw context: records what is drawn so a frame can list it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class class_332 {
    private record Drawn(int y, String line) {}

    private final List<Drawn> drawn = new ArrayList<>();

    public void method_27534(TextRenderer text, class_2561 s, int centreX, int y, int rgb) {
        drawn.add(new Drawn(y, String.format(Locale.ROOT, "text \"%s\" centred at (%d, %d) #%06X", s.getString(), centreX, y, rgb)));
    }

    public void drawWidget(ClickableWidget w) {
        drawn.add(new Drawn(w.y, String.format(Locale.ROOT, "%s (%d, %d) %dx%d \"%s\"", w.kind(), w.x, w.y, w.width, w.height, w.getMessage().getString())));
    }

    /** The drawn lines, top to bottom. */
    public List<String> lines() {
        return drawn.stream().sorted(Comparator.comparingInt(Drawn::y)).map(Drawn::line).toList();
    }
}
