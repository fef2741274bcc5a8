// Stand-in for Minecraft's resource manager (the host is not available here).
package net.minecraft;

import java.io.FileNotFoundException;
import standin.Resources;

public class ResourceManager {
    /** Reads {@code assets/<ns>/<path>} from the class path. */
    public class_3298 getResourceOrThrow(class_2960 id) throws FileNotFoundException {
        String path = "assets/" + id.method_12836() + "/" + id.getPath();
        if (Resources.all(path).isEmpty()) throw new FileNotFoundException(id.toString());
        return new class_3298(path);
    }
}
