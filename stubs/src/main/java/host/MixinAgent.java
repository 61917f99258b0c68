// Stand-in for Fabric Loader's mixin bootstrap: a Java agent that boots the real sponge-mixin and transforms loaded classes.
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    static IMixinTransformer transformer;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // A singleplayer game: the client's mixins apply as well as the common ones.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Every fabric.mod.json on the class path names its mixin configs, as Fabric Loader reads them.
        Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.isJsonObject()
                                ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                    }
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // Fabric's class loader passes the mods' classes through Mixin as well. Those in the mixin packages
        // matter: a mixin's synthetic inner classes (an enum switch's map) are made public there, for the
        // targets that now use them.
        List<String> mixinPackages = Mixins.getConfigs().stream()
                .map(config -> config.getConfig().getMixinPackage().replace('.', '/')).toList();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || loader == null || transformer == null || (!className.startsWith("net/minecraft/")
                        && mixinPackages.stream().noneMatch(className::startsWith))) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    System.err.println("Mixin failed on " + name + ": " + t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
