// Stand-in for the NeoForge loader (host's part): constructs the @Mod class with its mod bus and
// container, registers its @EventBusSubscriber classes for the running dist, fires the registry
// event, and runs data generation.
package net.neoforged.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.data.DataGenerator;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container;
    public final Object mod;

    private ModLoader(Class<?> modClass, Dist dist) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        Language.getInstance().loadMod(modId);
        container = new ModContainer(modId);
        mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (Class<?> type : modClasses(modClass)) {
            EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            if (!Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
        modBus.post(new RegisterEvent());
    }

    /** Loads the mod as the game would on the given dist. Loading again re-reads the config files. */
    public static ModLoader load(Class<?> modClass, Dist dist) throws Exception {
        return new ModLoader(modClass, dist);
    }

    /** A data run: the mod's providers write under output; existing files are looked up in resources. */
    public void runData(Path output, Path resources) throws IOException {
        DataGenerator generator = new DataGenerator(output);
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(List.of(resources)), true, true));
        generator.run();
    }

    /** The classes in the mod class's package and below, read from the folder it was compiled to. */
    private static List<Class<?>> modClasses(Class<?> modClass) throws IOException, URISyntaxException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path pkg = root.resolve(modClass.getPackageName().replace('.', '/'));
        try (Stream<Path> files = Files.walk(pkg)) {
            return files.filter(p -> p.toString().endsWith(".class")).<Class<?>>map(p -> {
                String name = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                try {
                    return Class.forName(name, false, modClass.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }).toList();
        }
    }
}
