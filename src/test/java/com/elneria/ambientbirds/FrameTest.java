/*
 * Parses the text of the frame dump to check how each bird is drawn: its animation clip, state
 * alpha, head yaw, shadow radius, vertex alpha and clip time. The test watches an owl and a
 * sparrow through idle, head glances, takeoff, fly and disappear, then checks that a flyby flock's
 * fly clip advances 2 seconds in 20 ticks.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.config.BirdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class FrameTest {
    /**
     * Groups: 1 id, 2 species, 3 clip, 4 clip time, 5 state alpha, 6 head yaw, 7 shadow radius, 8
     * the vertex alpha in brackets after the 12-quad layer.
     */
    private static final Pattern BIRD = Pattern.compile("#(-?\\d+) ambientbirds:(\\w+) at .*\\n  state: species=\\w+ animation=(\\w+)"
            + " animationSeconds=(-?[\\d.]+) .*alpha=([\\d.]+) headYaw=(-?[\\d.]+).*\\n  shadow radius ([\\d.]+)\\n  layer .*: 12 quads.*alpha \\[(\\d+)]");

    /** Per drawn bird: species, clip, state alpha, head yaw, shadow radius, vertex alpha, id, clip time. */
    private static List<String[]> frame() {
        Matcher m = BIRD.matcher(Host.run("frame"));
        List<String[]> birds = new ArrayList<>();
        while (m.find()) birds.add(new String[] {m.group(2), m.group(3), m.group(5), m.group(6), m.group(7), m.group(8), m.group(1), m.group(4)});
        return birds;
    }

    @Test
    void framesDrawEachBirdWithTheClipOfItsStateItsFadeHeadLookAndShadow() {
        Host.fresh();
        BirdConfig.get().enabled = false;
        BirdConfig.get().shadowRadius = 0.7;
        Host.run("sneak on", "/ambientbirds spawn owl", "/ambientbirds spawn sparrow", "tick 15");
        List<String[]> birds = frame();
        // The regexes cut the head yaw and the trailing id and clip time, leaving species, clip,
        // state alpha, shadow radius and vertex alpha; at tick 15 the state alpha reads 0.500 and
        // the vertex alpha 127.
        assertEquals("owl sleep 0.500 0.70 127", String.join(" ", birds.get(0)).replaceFirst(" -?[\\d.]+ 0.70", " 0.70").replaceFirst(" -\\d+ [\\d.]+$", ""));
        // The first 18 characters cover species, clip and state alpha.
        assertEquals("sparrow idle 0.500", String.join(" ", birds.get(1)).substring(0, 18));
        boolean turned = false;
        for (int t = 0; t < 200 && !turned; t++) {
            Host.run("tick");
            // Up to 200 ticks, waiting for the sparrow's head yaw to pass 0.05 either way.
            turned = Math.abs(Double.parseDouble(frame().get(1)[3])) > 0.05;
        }
        assertTrue(turned, "the head glanced aside");
        // By now the sparrow's state alpha has reached 1.000.
        assertEquals("1.000", frame().get(1)[2]);

        Host.run("sneak off", "server /tp @p 0.5 64 4.5", "tick");
        assertEquals("takeoff", frame().get(1)[1]);
        Host.run("tick 30");
        String[] flying = frame().get(1);
        assertEquals("fly", flying[1]);
        // In flight the bird fades: state alpha below 0.9 and vertex alpha below 230.
        assertTrue(Double.parseDouble(flying[2]) < 0.9 && Integer.parseInt(flying[5]) < 230, String.join(" ", flying));
        Host.run("tick 40");
        assertEquals("disappear", frame().get(1)[1]);

        Host.run("/ambientbirds flock", "tick 40");
        // Client-only birds have negative ids; the server's own birds show here too.
        List<String[]> flock = frame().stream().skip(2).filter(b -> b[6].startsWith("-")).toList();
        // skip(2) leaves out the owl and the sparrow, which come first in the dump.
        assertTrue(!flock.isEmpty() && flock.stream().allMatch(b -> b[1].equals("fly")));
        // The fly clip of a flyby runs at double rate, so 20 ticks move it on by 2 s.
        Host.run("tick 20");
        String[] first = flock.get(0);
        String[] later = frame().stream().filter(b -> b[6].equals(first[6])).findFirst().orElseThrow();
        assertEquals(Double.parseDouble(first[7]) + 2.0, Double.parseDouble(later[7]), 0.001);
    }
}
