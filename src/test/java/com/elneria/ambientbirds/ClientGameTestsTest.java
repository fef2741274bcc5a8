/*
 * Runs the BirdVerify client game test through its entrypoint, then checks every VERIFY line in
 * the output against the expectation printed on that same line, and also requires exactly 11
 * checks, the completion line and the config-screen capture file.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ClientGameTestsTest {
    @Test
    void birdVerifyRunsThroughItsEntrypointAndEveryCheckMeetsItsExpectation() {
        String out = Host.run("clientgametest BirdVerify");
        assertTrue(out.contains("[clientgametest] BirdVerify finished"), out);
        // Groups: 1 the measured text, 2 an optional key name, 3 the comparison, 4 the expected
        // value. For "VERIFY a=1 expect=3", group 2 is null, 3 is "=", 4 is "3", and got becomes
        // "1".
        Matcher m = Pattern.compile("VERIFY (.*) expect( \\w+)?([=>])(\\S+)").matcher(out);
        int checks = 0;
        while (m.find()) {
            checks++;
            // The measured value is the one named by the expectation, else the last one on the line.
            String got = m.group(1).replaceFirst(m.group(2) == null ? ".*=(\\S+)$" : ".*\\b" + m.group(2).trim() + "=(\\S+).*", "$1");
            // A ">" expectation compares the values as numbers; "=" compares them as exact
            // strings.
            if (m.group(3).equals(">")) assertTrue(Double.parseDouble(got) > Double.parseDouble(m.group(4)), m.group());
            else assertEquals(m.group(4), got, m.group());
        }
        // Exactly 11 checks, so a line that is dropped or malformed fails the test as well.
        assertEquals(11, checks);
        assertTrue(out.contains("VERIFY complete"));
        assertTrue(Files.exists(Host.dir().resolve("screenshots/verify_config_screen.txt")));
    }
}
