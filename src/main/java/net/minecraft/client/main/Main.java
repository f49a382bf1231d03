package net.minecraft.client.main;

import baritone.api.BaritoneAPI;
import game.entity.AttackFilter;
import game.entity.AutoHeal;
import game.entity.CancelEventModule;
import game.entity.CancelEventModule2;
import game.entity.CancelEventModule3;
import game.entity.ChatReplacerModule;
import game.entity.ClanMonitor;
import game.entity.CrosshairIndicator;
import game.entity.DrownedTimingModule;
import game.entity.EntityEspModule;
import game.entity.EntityHitModule;
import game.entity.FadeOutTracker;
import game.entity.FilterManager;
import game.entity.InventoryMoveModule;
import game.entity.Minecraft;
import game.entity.ModuleManager;
import game.entity.NoSwingModule;
import game.entity.PairedSettingsModule;
import game.entity.PathingController;
import game.entity.RandomHomeModule;
import game.entity.RangeRingModule;
import game.entity.SpeedCapModule;
import game.entity.TrajectoryRenderer;
import game.entity.VelocityModifier;
import game.entity.VelocityModule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The launcher: reads the "--name value" options that the starters pass, creates the client and
 * its parts and runs it. There is no window: standard input stands in for the keyboard and each
 * line is what the player types into chat; end of input closes the client.
 */
public class Main {
    public static void main(String[] args) {
        Minecraft client = new Minecraft(parseOptions(args));
        // The bot, with its behaviours and the chat commands that extend its Command.
        start("Bot", BaritoneAPI::getBaritone);
        // The module list, then the modules, in the order of the client's module list.
        start("ModuleManager", ModuleManager::new);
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
            client.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("reading the console failed", e);
        }
    }

    /**
     * Creates one part of the client. A part that fails while it is created, for instance where
     * it reads a constant table that the obfuscator's runtime stand-in leaves empty, is reported
     * in one line and left out; the client goes on without it.
     */
    static <T> T start(String part, Supplier<T> creation) {
        try {
            return creation.get();
        } catch (RuntimeException | ExceptionInInitializerError e) {
            Throwable cause = e instanceof ExceptionInInitializerError && e.getCause() != null ? e.getCause() : e;
            System.out.println(part + " not started: " + cause);
            return null;
        }
    }

    /**
     * "--name value" pairs; a name followed by another name or by nothing is a flag set to "true".
     * A later pair overrides an earlier one, so the caller's arguments override the defaults that
     * the starters put first.
     */
    static Map<String, String> parseOptions(String[] args) {
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--")) {
                throw new IllegalArgumentException("not an option: " + args[i]);
            }
            String name = args[i].substring(2);
            if (i + 1 < args.length && !args[i + 1].startsWith("--")) {
                options.put(name, args[++i]);
            } else {
                options.put(name, "true");
            }
        }
        return options;
    }
}
