// Stand-in for Minecraft's toast (the host is not available here).
package net.minecraft;

public class class_372 {
    private final class_373 icon;
    private final class_2561 title, description;

    // What the boolean does isn't known, so it is not kept; nothing here times a toast out.
    public class_372(TextRenderer text, class_373 icon, class_2561 title, class_2561 description, boolean flag, int displayMs) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public class_373 icon() { return icon; }
    public class_2561 title() { return title; }
    public class_2561 description() { return description; }

    /** A toast icon. */
    public enum class_373 { field_2235, field_2237, field_26848 }
}
