// Stand-in for Minecraft's resource (the host is not available here).
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import standin.Resources;

public class class_3298 {
    private final String path;

    class_3298(String path) { this.path = path; }

    public InputStream method_14482() throws IOException {
        InputStream in = Resources.open(path);
        if (in == null) throw new FileNotFoundException(path);
        return in;
    }
}
