// Stand-in for Forge's mod loader: finds the mods on the class path, constructs them and wires their events.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static boolean loaded;

    /**
     * For each META-INF/mods.toml on the class path: constructs the @Mod class of each mod id it
     * lists, found in the same class-path root, registers that root's @Mod.EventBusSubscriber
     * classes for this dist, then fires the registration on the mod's bus. Mods load once.
     */
    public static synchronized void loadMods(Dist dist) throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path tomlPath = Path.of(toml.toURI());
            List<Class<?>> classes = classesUnder(tomlPath.getParent().getParent(), loader);
            for (String modId : modIds(tomlPath)) {
                IEventBus modBus = new EventBus();
                new FMLJavaModLoadingContext(modBus);
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) {
                        type.getDeclaredConstructor().newInstance();
                    }
                }
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                    }
                }
                modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
            }
        }
    }

    /** The modId of each [[mods]] entry. */
    private static List<String> modIds(Path toml) throws Exception {
        List<String> ids = new ArrayList<>();
        String section = "";
        for (String line : Files.readAllLines(toml)) {
            line = line.trim();
            if (line.startsWith("[")) {
                section = line;
            } else if (section.equals("[[mods]]") && line.startsWith("modId")) {
                ids.add(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
            }
        }
        return ids;
    }

    private static List<Class<?>> classesUnder(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }
}
