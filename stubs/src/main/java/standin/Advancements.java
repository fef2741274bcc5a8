// Stand-in for the game's advancements: read from data/<ns>/advancement/*.json, granted once per player.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_174;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_4558;

public final class Advancements {
    private record Criterion(class_4558<?> trigger, Object conditions) {}

    private record Advancement(String id, String title, List<Criterion> criteria) {}

    private static final List<Advancement> ALL = new ArrayList<>();
    /**
     * Grants live only in memory here, while the game saves them for each player.
     */
    private static final Map<class_3222, Set<String>> GRANTED = new IdentityHashMap<>();

    /** Decodes each criterion's conditions with its trigger's codec. */
    public static void load() {
        for (String ns : Resources.list("data")) {
            for (String file : Resources.list("data/" + ns + "/advancement")) {
                if (!file.endsWith(".json")) continue;
                JsonObject json;
                try (InputStream in = Resources.open("data/" + ns + "/advancement/" + file)) {
                    json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                List<Criterion> criteria = new ArrayList<>();
                for (Map.Entry<String, JsonElement> c : json.getAsJsonObject("criteria").entrySet()) {
                    JsonObject o = c.getValue().getAsJsonObject();
                    class_4558<?> trigger = class_174.get(o.get("trigger").getAsString());
                    if (trigger != null) criteria.add(new Criterion(trigger, trigger.method_54937().decode(o.get("conditions"))));
                }
                // A file without a display section throws here, though the game allows
                // advancements with no display.
                String title = json.getAsJsonObject("display").getAsJsonObject("title").get("translate").getAsString();
                ALL.add(new Advancement(ns + ":" + file.replace(".json", ""), title, criteria));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_4558.class_8788> void trigger(class_4558<T> trigger, class_3222 player, Predicate<T> test) {
        for (Advancement a : ALL) {
            for (Criterion c : a.criteria()) {
                if (c.trigger() != trigger || !test.test((T) c.conditions())) continue;
                // One matching criterion grants the whole advancement here, while the game needs
                // every requirement met, which by default means all criteria.
                if (GRANTED.computeIfAbsent(player, p -> new HashSet<>()).add(a.id())) {
                    System.out.println("[advancement] Player has made the advancement ["
                            + class_2561.method_43471(a.title()).getString() + "]");
                }
                break;
            }
        }
    }

    private Advancements() {}
}
