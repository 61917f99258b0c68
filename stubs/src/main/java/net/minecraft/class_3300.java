// Stand-in for Minecraft's ResourceManager (intermediary class_3300).
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface class_3300 {
    // getResource: the file <type dir>/<namespace>/<path>, if present.
    Optional<class_3298> method_14486(class_2960 id);

    // findResources: files under <type dir>/<any namespace>/<startingPath>/, keyed by
    // namespace:startingPath/..., kept when the filter accepts that id.
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
