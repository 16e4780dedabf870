// Stand-in for NeoForge's ExistingFileHelper: checks that referenced resource files exist during datagen.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final List<Path> resourceRoots;

    public ExistingFileHelper(Collection<Path> resourceRoots) {
        this.resourceRoots = List.copyOf(resourceRoots);
    }

    /** True when assets/<namespace>/<prefix>/<path><suffix> is a file under any resource root. */
    public boolean exists(ResourceLocation loc, String prefix, String suffix) {
        String relative = "assets/" + loc.getNamespace() + "/" + prefix + "/" + loc.getPath() + suffix;
        for (Path root : resourceRoots) {
            if (Files.isRegularFile(root.resolve(relative))) return true;
        }
        return false;
    }
}
