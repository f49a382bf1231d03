package net.minecraft.client.main;

import game.entity.Minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The launcher: reads the "--name value" options that the starters pass, creates the client and
 * runs it. There is no window: standard input stands in for the keyboard and each line is what
 * the player types into chat; end of input closes the client.
 */
public class Main {
    public static void main(String[] args) {
        Minecraft client = new Minecraft(parseOptions(args));
        try {
            client.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("reading the console failed", e);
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
