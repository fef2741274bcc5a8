// Stand-in for Minecraft's item (the host is not available here).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<class_2960, Item> KNOWN = new HashMap<>();
    private final class_2960 id;

    public Item(class_2960 id) {
        this.id = id;
        KNOWN.put(id, this);
    }

    public class_2960 id() { return id; }

    public static Item byId(String id) {
        class_1802.field_27070.id(); // makes sure the vanilla items are known
        return KNOWN.get(class_2960.parse(id));
    }

    @Override
    public String toString() { return id.toString(); }
}
