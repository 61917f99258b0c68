// Stand-in for Minecraft's LifecycledResourceManagerImpl (intermediary class_6861): serves one resource type from the classpath.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

// Every classpath root (directory or jar) counts as one pack; where two hold the same file, the
// class loader's first one wins.
public class class_6861 implements class_3300 {
    private final class_3264 type;
    private final ClassLoader classLoader;

    public class_6861(class_3264 type) {
        this(type, class_6861.class.getClassLoader());
    }

    public class_6861(class_3264 type, ClassLoader classLoader) {
        this.type = type;
        this.classLoader = classLoader;
    }

    private String location(class_2960 id) {
        return type.method_14413() + "/" + id.method_12836() + "/" + id.method_12832();
    }

    private class_3298 open(String name) {
        return new class_3298(name, () -> {
            URL url = classLoader.getResource(name);
            if (url == null) throw new java.io.FileNotFoundException(name);
            return url.openStream();
        });
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        // The class loader hands back the first root holding the name, whereas Minecraft's
        // resource manager serves the copy from the last-added pack that has it.
        String name = location(id);
        return classLoader.getResource(name) == null ? Optional.empty() : Optional.of(open(name));
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        String typeDir = type.method_14413() + "/";
        Map<class_2960, class_3298> found = new TreeMap<>();
        for (String name : listFiles(typeDir)) {
            String rest = name.substring(typeDir.length());
            int slash = rest.indexOf('/');
            if (slash <= 0) continue;
            String namespace = rest.substring(0, slash);
            String path = rest.substring(slash + 1);
            if (!path.startsWith(startingPath + "/")) continue;
            class_2960 id = class_2960.method_12829(namespace + ":" + path);
            if (id == null || !allowedPathPredicate.test(id)) continue;
            found.putIfAbsent(id, open(name));
        }
        return found;
    }

    // Names ("assets/ns/path") of all files under the type directory in every classpath root.
    private Set<String> listFiles(String typeDir) {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = classLoader.getResources(typeDir);
            while (urls.hasMoreElements()) {
                Path root = rootOf(urls.nextElement(), typeDir);
                if (root != null) roots.add(root);
            }
        } catch (IOException ignored) {
            // fall back to java.class.path below
        }
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath().normalize());
        }
        Set<String> names = new LinkedHashSet<>();
        for (Path root : roots) {
            if (Files.isDirectory(root)) {
                Path dir = root.resolve(typeDir);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> walk = Files.walk(dir)) {
                    walk.filter(Files::isRegularFile)
                            .forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
                } catch (IOException ignored) {
                    // unreadable directory: skip it
                }
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry e = entries.nextElement();
                        if (!e.isDirectory() && e.getName().startsWith(typeDir)) names.add(e.getName());
                    }
                } catch (IOException ignored) {
                    // unreadable jar: skip it
                }
            }
        }
        return names;
    }

    // The classpath root that holds a found type directory, as a directory or jar path.
    private static Path rootOf(URL url, String typeDir) {
        try {
            if ("file".equals(url.getProtocol())) {
                Path dir = Paths.get(url.toURI());
                Path root = dir;
                for (int i = 0; i < typeDir.split("/").length; i++) root = root.getParent();
                return root == null ? null : root.toAbsolutePath().normalize();
            }
            if ("jar".equals(url.getProtocol())) {
                String spec = url.getPath();
                int bang = spec.indexOf("!/");
                if (bang < 0) return null;
                return Paths.get(new URI(spec.substring(0, bang))).toAbsolutePath().normalize();
            }
        } catch (Exception ignored) {
            // unsupported URL: not listed
        }
        return null;
    }

    @Override
    public String toString() {
        return "ResourceManager[" + type.method_14413() + "]";
    }
}
