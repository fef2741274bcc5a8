// Stand-in for Minecraft's player condition of a criterion (the host is not available here).
package net.minecraft;

import com.google.gson.JsonElement;

public class class_5258 {
    private final JsonElement json;

    public class_5258(JsonElement json) { this.json = json; }

    @Override
    public String toString() { return String.valueOf(json); }
}
