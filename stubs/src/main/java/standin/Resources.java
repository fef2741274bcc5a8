// Class-path resources for the stand-in host (assets, data, fabric.mod.json).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Finds class-path resources through the thread's context class loader, falling back to this
 * class's own loader, and lists a folder's direct entries across every root, whether a directory
 * or a jar.
 */
public final class Resources {
    private Resources() {}

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : Resources.class.getClassLoader();
    }

    private static String clean(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    public static InputStream open(String path) { return loader().getResourceAsStream(clean(path)); }

    public static List<URL> all(String path) {
        try {
            return Collections.list(loader().getResources(clean(path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Names of the entries directly inside a class-path folder, from every root that has it.
    public static List<String> list(String dir) {
        String d = clean(dir);
        Set<String> names = new LinkedHashSet<>();
        try {
            for (URL url : all(d)) {
                if (url.getProtocol().equals("file")) {
                    try (Stream<Path> s = Files.list(Path.of(url.toURI()))) {
                        s.forEach(p -> names.add(p.getFileName().toString()));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    String prefix = d + "/";
                    try (JarFile jar = c.getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            String rest = e.getName().startsWith(prefix) ? e.getName().substring(prefix.length()) : "";
                            int slash = rest.indexOf('/');
                            if (!rest.isEmpty() && slash != 0) names.add(slash < 0 ? rest : rest.substring(0, slash));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new ArrayList<>(names);
    }
}
