// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** The stand-in server: loads the mod the way the host does, logs players in and runs console commands. */
public final class Main {
    private Main() {
    }

    /** Players named as arguments log in; each line of standard input then runs as a console command. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = boot(Path.of(""));
        for (String name : args) {
            server.m_6846_().login(name);
        }
        CommandSourceStack console = new CommandSourceStack(server, 4, message -> System.out.println(message.getString()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.getCommandDispatcher().execute(line, console);
                }
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Finds the mod of META-INF/mods.toml among the classes beside that file, constructs it, fires
     * the registry event on the mod bus, loads its configs under gameDir/config, registers its
     * subscribers on the Forge bus and lets them register their commands.
     */
    public static MinecraftServer boot(Path gameDir) throws IOException, ReflectiveOperationException, URISyntaxException {
        URL modsToml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        List<Config> mods = TomlFormat.instance().createParser().parse(modsToml).get("mods");
        String modId = mods.get(0).get("modId");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader()));
            }
        }
        ModLoadingContext.get().setActiveModId(modId);
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class) && modId.equals(type.getAnnotation(Mod.class).value())) {
                type.getConstructor().newInstance();
            }
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && modId.equals(subscriber.modid())) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommandDispatcher()));
        System.out.println("Server started with mod " + modId);
        return server;
    }
}
