// Stand-in for Minecraft's text (the host is not available here).
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import standin.Resources;

public abstract class class_2561 {
    private static Map<String, String> translations;
    final String literal, key; // exactly one is set
    final List<class_2561> siblings = new ArrayList<>();
    class_124 formatting;

    class_2561(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static MutableText method_43470(String s) { return new MutableText(s, null); }
    public static MutableText method_43471(String key) { return new MutableText(null, key); }
    public static MutableText method_43473() { return new MutableText("", null); }

    public MutableText method_27661() {
        MutableText copy = new MutableText(literal, key);
        copy.siblings.addAll(siblings);
        copy.formatting = formatting;
        return copy;
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translations().getOrDefault(key, key));
        for (class_2561 t : siblings) sb.append(t.getString());
        return sb.toString();
    }

    @Override
    public String toString() { return getString(); }

    // Every assets/<ns>/lang/en_us.json on the class path, read once.
    private static Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> map = new HashMap<>();
            for (String ns : Resources.list("assets")) {
                // Reads only en_us files; Minecraft's client uses the selected language and falls
                // back to en_us.
                for (URL url : Resources.all("assets/" + ns + "/lang/en_us.json")) {
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
            translations = map;
        }
        return translations;
    }
}
