// Rewrites the android.support references of SmartRefreshLayout's classes to AndroidX (what Gradle's
// jetifier does on use), in place, for each .class file under the folder given.
import java.nio.file.*;
import java.util.stream.Stream;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rules are tried in order and the first matching prefix wins, so a narrow rule must precede a
 * broader one with the same start. The ViewPager rule comes before android/support/v4/view/ for
 * that reason; otherwise it would map to androidx/core/view/ViewPager. Prefixes without a trailing
 * slash also match inner classes such as AppBarLayout$Behavior.
 */
public class Remap {
    static final String[][] RULES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] rule : RULES) {
                    // Only the matched prefix is replaced and the rest of the internal name is
                    // kept, e.g. android/support/v4/widget/NestedScrollView becomes
                    // androidx/core/widget/NestedScrollView.
                    if (name.startsWith(rule[0])) return rule[1] + name.substring(rule[0].length());
                }
                return name;
            }
        };
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                // With flags 0 the writer recomputes neither max stack nor frames, and keeps the
                // ones passed through from the reader.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                // Each file is overwritten in place; a second run changes nothing, since no mapped
                // name starts with any rule prefix.
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
