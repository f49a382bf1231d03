/*
 * Main turns the "--name value" arguments into an option map, builds a LaunchConfig from it and
 * creates the Minecraft client before any part is made. main then creates the bot and each module
 * in a fixed sequence through start, which reports a failing part and moves on, so one broken part
 * never stops the ones after it. The values start returns are not kept here. Once every part has
 * been tried, main hands standard input to client.run, which blocks until input ends; only an
 * interruption leads to client.stop.
 */
package net.minecraft.client.main;

import baritone.api.BaritoneAPI;

import com.google.gson.Gson;
import com.mojang.authlib.properties.PropertyMap;

import game.entity.AttackFilter;
import game.entity.AutoHeal;
import game.entity.CancelEventModule;
import game.entity.CancelEventModule2;
import game.entity.CancelEventModule3;
import game.entity.ChatReplacerModule;
import game.entity.ClanMonitor;
import game.entity.CrosshairIndicator;
import game.entity.DimensionType;
import game.entity.DrownedTimingModule;
import game.entity.EntityEspModule;
import game.entity.EntityHitModule;
import game.entity.FadeOutTracker;
import game.entity.FilterManager;
import game.entity.InventoryMoveModule;
import game.entity.LaunchConfig;
import game.entity.Minecraft;
import game.entity.ModuleManager;
import game.entity.NoSwingModule;
import game.entity.PairedSettingsModule;
import game.entity.PathingController;
import game.entity.RandomHomeModule;
import game.entity.RangeRingModule;
import game.entity.RegistryAccess;
import game.entity.ServerProperties;
import game.entity.Session;
import game.entity.SpeedCapModule;
import game.entity.TrajectoryRenderer;
import game.entity.VelocityModifier;
import game.entity.VelocityModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * The launcher: reads the "--name value" options that the starters pass into the launch
 * configuration, creates the client and its parts and runs it. There is no window: standard input
 * stands in for the keyboard and each line is what the player types into chat; end of input
 * closes the client.
 */
public class Main {
    public static void main(String[] args) {
        // A malformed argument makes parseOptions throw IllegalArgumentException here, so main
        // ends before any part is started.
        Minecraft client = createClient(args);
        // The bot, with its behaviours and the chat commands that extend its Command.
        start("Bot", BaritoneAPI::getBaritone);
        // The module list, then the modules, in the order of the client's module list.
        start("ModuleManager", ModuleManager::new);
        // Each start call is independent: start catches the failure and returns null, so a part
        // whose constructor throws is skipped and the next line still runs.
        start("PathingController", PathingController::new);
        start("CancelEventModule", CancelEventModule::new);
        start("NoSwingModule", NoSwingModule::new);
        start("CancelEventModule3", CancelEventModule3::new);
        start("VelocityModule", VelocityModule::new);
        start("PairedSettingsModule", PairedSettingsModule::new);
        start("DrownedTimingModule", DrownedTimingModule::new);
        start("ChatReplacerModule", ChatReplacerModule::new);
        start("RangeRingModule", RangeRingModule::new);
        start("TrajectoryRenderer", TrajectoryRenderer::new);
        start("EntityEspModule", EntityEspModule::new);
        start("SpeedCapModule", SpeedCapModule::new);
        start("FilterManager", FilterManager::new);
        start("CancelEventModule2", CancelEventModule2::new);
        start("InventoryMoveModule", InventoryMoveModule::new);
        start("RandomHomeModule", RandomHomeModule::new);
        start("ClanMonitor", ClanMonitor::new);
        start("CrosshairIndicator", CrosshairIndicator::new);
        start("FadeOutTracker", FadeOutTracker::new);
        start("AutoHeal", AutoHeal::new);
        start("AttackFilter", AttackFilter::new);
        start("EntityHitModule", EntityHitModule::new);
        start("VelocityModifier", VelocityModifier::new);
        try {
            // Input is decoded as UTF-8 whatever the platform's default charset is, so typed
            // non-ASCII chat reaches the client intact; run blocks until end of input or an
            // interruption.
            client.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        } catch (InterruptedException e) {
            // Only InterruptedException is caught; any other exception from run leaves main
            // without calling stop.
            client.stop();
        }
    }

    /** The client, as the options configure it. */
    public static Minecraft createClient(String... args) {
        // Later duplicates have already replaced earlier values here, so the options the caller
        // passes win over the ones put before them.
        Map<String, String> options = parseOptions(args);
        // The version may be null when no "--version" was given.
        return new Minecraft(launchConfig(options), options.get("version"));
    }

    /**
     * The session and user properties, the directories, the options and the server to join that
     * the options name. Without a name the player is "Player", and without an id the player's id
     * is made from the name; the server's port is by default the one that a server's settings use.
     */
    static LaunchConfig launchConfig(Map<String, String> options) {
        String name = options.getOrDefault("username", "Player");
        // UUID.nameUUIDFromBytes gives a name-based (type 3) UUID, so the same name gives the same
        // id on every run; the access token is null when the option is absent.
        Session session = new Session(name, options.getOrDefault("uuid", UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString()),
                options.get("accessToken"), options.getOrDefault("userType", Session.UserType.LEGACY.name()));
        Gson gson = new Gson();
        // An absent property option parses as "{}", an empty map; text that is not valid JSON
        // makes Gson throw, which ends createClient. Proxy.NO_PROXY means direct connections.
        LaunchConfig.AuthSettings auth = new LaunchConfig.AuthSettings(session, gson.fromJson(options.getOrDefault("userProperties", "{}"), PropertyMap.class),
                gson.fromJson(options.getOrDefault("profileProperties", "{}"), PropertyMap.class), Proxy.NO_PROXY);
        // Without "--gameDir" the working directory is the game directory, and the pack and asset
        // directories default to subfolders of it.
        File gameDir = new File(options.getOrDefault("gameDir", "."));
        // The pack folder takes its name from the option that lists the packs chosen from it.
        LaunchConfig.Directories directories = new LaunchConfig.Directories(gameDir,
                new File(options.getOrDefault("resourcePackDir", new File(gameDir, "resourcepacks").getPath())),
                new File(options.getOrDefault("assetsDir", new File(gameDir, "assets").getPath())), options.get("assetIndex"));
        // Boolean.parseBoolean gives false for null and for anything but "true" in any case, so an
        // absent flag is off and a bare flag, which parseOptions stores as "true", is on.
        LaunchConfig.Options settings = new LaunchConfig.Options(Boolean.parseBoolean(options.get("demo")), options.get("language"),
                options.get("resourcePacks"), Boolean.parseBoolean(options.get("vsync")), Boolean.parseBoolean(options.get("showBounds")));
        String server = options.get("server");
        // With no "--server" there is nothing to join and serverInfo stays null. A port that is
        // not a number makes Integer.parseInt throw NumberFormatException.
        LaunchConfig.ServerInfo serverInfo = server == null ? null : new LaunchConfig.ServerInfo(server, options.containsKey("port")
                ? Integer.parseInt(options.get("port"))
                : new ServerProperties(new Properties(), DimensionType.registerDimensionTypes(new RegistryAccess.ModeKey())).serverPort);
        // No window opens, so there are no display settings.
        return new LaunchConfig(auth, null, directories, settings, serverInfo);
    }

    /**
     * Creates one part of the client. A part that fails while it is created, for instance where
     * it reads a constant table that the obfuscator's runtime stand-in leaves empty, is reported
     * in one line and left out; the client goes on without it.
     */
    static <T> T start(String part, Supplier<T> creation) {
        try {
            // Supplier.get declares no checked exceptions, so only unchecked throwables can come
            // out of creation.
            return creation.get();
        } catch (RuntimeException | ExceptionInInitializerError e) {
            Minecraft.report(part + " not started", e);
            // Callers get null for a part that failed, so anything that keeps the result must
            // allow null.
            return null;
        }
    }

    /**
     * "--name value" pairs; a name followed by another name or by nothing is a flag set to "true".
     * A later pair overrides an earlier one, so the caller's arguments override the defaults that
     * the starters put first.
     */
    static Map<String, String> parseOptions(String[] args) {
        // LinkedHashMap keeps names in the order they were first seen; putting an existing name
        // again replaces its value but keeps its first position.
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--")) {
                // A value with no name before it is rejected: in "--a b c", "b" is the value of a
                // and "c" throws.
                throw new IllegalArgumentException("not an option: " + args[i]);
            }
            // A bare "--" gives the empty name "".
            String name = args[i].substring(2);
            // Trace for ["--server", "host", "--demo", "--port", "25565"]: server=host; demo is
            // followed by a name, so demo=true; port=25565. A value that itself begins with "--"
            // cannot be given, since it is read as the next name.
            if (i + 1 < args.length && !args[i + 1].startsWith("--")) {
                // The pre-increment consumes the value, so the loop's own increment then lands on
                // the next name.
                options.put(name, args[++i]);
            } else {
                options.put(name, "true");
            }
        }
        return options;
    }
}
