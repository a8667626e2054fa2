// Stand-in for the game's start: does the host's part for the mod (FML finds and constructs it, Minecraft runs it),
// then reads typed lines: commands as the logged-in player, screen input, and game input.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.github.ysbbbbbb.kaleidoscopetavern.item.CocktailBlockItem;
import com.github.ysbbbbbb.kaleidoscopetavern.item.DrinkBlockItem;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public class Launcher {
    public static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    public static MinecraftServer server;
    private static final List<String> SCREEN_INPUT = List.of("click", "drag", "release", "scroll", "type", "key");
    private static double mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        int dir = Arrays.asList(args).indexOf("--gameDir");
        start(Path.of(dir >= 0 ? args[dir + 1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) handle(line.trim());
        }
    }

    public static void start(Path gameDir) throws Exception {
        bootstrap();
        FMLPaths.loadAbsolutePaths(gameDir);
        Class<?> modClass = findModClass();
        Language.load(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor().newInstance();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        // Dev joins with no network connection, unlike Minecraft's placeNewPlayer, which also
        // takes the player's connection.
        server.m_6846_().placeNewPlayer(new ServerPlayer(server.overworld(), UUID.randomUUID(), "Dev"));
        System.out.println("Loaded " + modClass.getName() + " from " + gameDir + "; Dev logged in (op level 4). GUI 640x360.");
    }

    public static ServerPlayer player() { return server.m_6846_().m_11314_().get(0); }

    /** Runs the lines as typed and gives back what they printed. */
    public static String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) handle(line);
        } finally {
            System.setOut(console);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        console.print(text);
        return text;
    }

    public static void handle(String line) {
        System.out.println("> " + line);
        String[] w = line.split("\\s+");
        Minecraft mc = Minecraft.m_91087_();
        Screen shown = mc.screen;
        boolean screenInput = SCREEN_INPUT.contains(w[0]);
        try {
            if (screenInput && mc.screen == null) throw new IllegalStateException("no screen is open");
            switch (w[0]) {
                case "click" -> mc.screen.m_6375_(moveMouse(w), mouseY, 0);
                case "drag" -> {
                    double fromX = mouseX, fromY = mouseY;
                    mc.screen.m_7979_(moveMouse(w), mouseY, 0, mouseX - fromX, mouseY - fromY);
                }
                case "release" -> mc.screen.m_6348_(moveMouse(w), mouseY, 0);
                case "scroll" -> mc.screen.m_6050_(moveMouse(w), mouseY, Double.parseDouble(w[3]));
                // Each character goes through one screen call with modifiers 0, with no key press
                // sent first, unlike the game, where a letter key also raises a key press.
                case "type" -> line.substring(4).trim().chars().forEach(c -> mc.screen.m_5534_((char) c, 0));
                // Only two keys exist: escape as GLFW's 256, and any other name, written right or
                // not, as backspace's 259.
                case "key" -> mc.screen.m_7933_(w[1].equals("escape") ? 256 : 259, 0, 0);
                case "eat" -> {
                    Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(w[1]));
                    if (item == null) throw new IllegalArgumentException("unknown item " + w[1]);
                    // The item takes effect in one call, with no use time first and no hand
                    // holding the stack, unlike eating in the game.
                    new ItemStack(item).m_41671_(player().level(), player());
                    System.out.println("Dev finished using " + w[1]);
                }
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tick();
                }
                // Sleeps the real thread with no ticks running, unlike a live server, which keeps
                // ticking meanwhile.
                case "wait" -> Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
                case "die" -> {
                    // Swaps Dev for a new player object in one step, with no death screen or
                    // client respawn request as in the game.
                    server.m_6846_().m_11236_(player(), false);
                    System.out.println("Dev died and respawned");
                }
                case "status" -> status(player());
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("unknown input");
                    DISPATCHER.execute(line.substring(1), new CommandSourceStack(server, 4, player()));
                }
            }
        } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
        }
        if (screenInput || mc.screen != shown) render(mc.screen);
    }

    private static double moveMouse(String[] w) {
        mouseX = Double.parseDouble(w[1]);
        mouseY = Double.parseDouble(w[2]);
        return mouseX;
    }

    private static void render(Screen screen) {
        if (screen == null) {
            System.out.println("[no screen]");
            return;
        }
        System.out.println("[screen " + screen.getClass().getSimpleName() + ": " + screen.getTitle().getString() + "]");
        // The host's GuiGraphics prints each drawn widget as a text line, unlike Minecraft's,
        // which draws through a render buffer.
        screen.m_88315_(new GuiGraphics(System.out), (int) mouseX, (int) mouseY, 0);
    }

    private static void status(ServerPlayer player) {
        System.out.println("food " + player.m_36324_().m_38702_() + " saturation " + player.m_36324_().m_38722_());
        for (MobEffectInstance e : player.getActiveEffects()) {
            System.out.println("effect " + ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_()) + " amplifier " + e.m_19564_() + " duration " + e.m_19557_());
        }
        for (AttributeInstance a : player.getAttributes()) {
            System.out.println("attribute " + ForgeRegistries.ATTRIBUTES.getKey(a.getAttribute()) + " " + a.m_22135_());
            for (AttributeModifier m : a.m_22122_()) {
                System.out.println("  modifier " + m.m_22214_() + " " + m.getAmount() + " " + m.getOperation());
            }
        }
    }

    // FML finds the class marked @Mod beside the mod's META-INF/mods.toml without loading the others.
    private static Class<?> findModClass() throws Exception {
        URI toml = ClassLoader.getSystemResource("META-INF/mods.toml").toURI();
        Path root = toml.getScheme().equals("jar")
                ? FileSystems.newFileSystem(toml, Map.of()).getPath("/") : Path.of(toml).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals("Lnet/minecraftforge/fml/common/Mod;"))) {
                    return Class.forName(node.name.replace('/', '.'));
                }
            }
        }
        throw new IllegalStateException("no @Mod class beside " + toml);
    }

    // A few vanilla entries (air first, as the item registry holds it) and the two tavern items, each named in English from its id.
    private static void bootstrap() {
        // Registers only these effects, attributes and items, unlike the game's full registries,
        // so any other id stays unknown and "eat" of it prints "unknown item".
        for (String id : "speed slowness haste strength regeneration resistance fire_resistance night_vision hunger poison absorption saturation nausea luck".split(" ")) {
            ForgeRegistries.MOB_EFFECTS.register(id, new MobEffect());
            name("effect.minecraft." + id, id);
        }
        for (String entry : "max_health=20 movement_speed=0.1 attack_damage=1 attack_speed=4 armor=0 luck=0".split(" ")) {
            String id = entry.split("=")[0];
            Attribute attribute = new Attribute("attribute.name.generic." + id, Double.parseDouble(entry.split("=")[1]));
            ForgeRegistries.ATTRIBUTES.register("generic." + id, attribute);
            name(attribute.m_22087_(), id);
        }
        item("air", Items.f_41852_);
        food("apple", new FoodProperties.Builder().m_38760_(4).m_38758_(0.3F));
        food("bread", new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F));
        food("carrot", new FoodProperties.Builder().m_38760_(3).m_38758_(0.6F));
        food("baked_potato", new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F));
        food("cooked_beef", new FoodProperties.Builder().m_38760_(8).m_38758_(0.8F).m_38757_());
        food("dried_kelp", new FoodProperties.Builder().m_38760_(1).m_38758_(0.3F).m_38766_());
        food("rotten_flesh", new FoodProperties.Builder().m_38760_(4).m_38758_(0.1F).m_38757_().effect(() -> effect("hunger", 600, 0), 0.8F));
        food("golden_apple", new FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38765_()
                .effect(() -> effect("regeneration", 100, 1), 1.0F).effect(() -> effect("absorption", 2400, 0), 1.0F));
        for (String id : ("stick stone dirt cobblestone oak_log oak_planks sand gravel glass torch ladder iron_ingot gold_ingot diamond emerald "
                + "coal redstone lapis_lazuli quartz string feather flint leather paper book bone gunpowder slime_ball ender_pearl blaze_rod "
                + "bowl bucket compass clock shears bow arrow shield iron_sword iron_pickaxe iron_axe iron_shovel wooden_sword wooden_pickaxe "
                + "flint_and_steel saddle lead name_tag brick clay_ball snowball egg sugar wheat").split(" ")) {
            item(id, new Item(null));
        }
        item("kaleidoscope_tavern:wine", new DrinkBlockItem());
        item("kaleidoscope_tavern:cocktail", new CocktailBlockItem());
    }

    private static void food(String id, FoodProperties.Builder food) { item(id, new Item(food.m_38767_())); }

    private static void item(String id, Item item) {
        ForgeRegistries.ITEMS.register(id, item);
        name(item.getDescriptionId(), ResourceLocation.parse(id).m_135815_());
    }

    private static MobEffectInstance effect(String id, int duration, int amplifier) {
        return new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.parse(id)), duration, amplifier, false, true, true);
    }

    private static void name(String key, String id) {
        // English names come from the id, not from language files as in the game: flint_and_steel
        // becomes "Flint And Steel".
        Language.put(key, Arrays.stream(id.split("_")).map(s -> Character.toUpperCase(s.charAt(0)) + s.substring(1)).collect(Collectors.joining(" ")));
    }
}
