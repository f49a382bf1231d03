// Guards: the language chosen on the language screen is saved with the options and is the one the next client selects.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Picks a language on the language screen of a client whose game directory is a temporary folder.
 * It then starts a second client on the same folder and checks that this client selects the same
 * language. The only thing the two clients share is what the first one wrote to that folder.
 * packDeclaring builds proxy resources, so each language manager reloads from language metadata
 * given as JSON text.
 */
class LanguageScreenTest {
    @Test
    void aLanguageChosenOnTheLanguageScreenIsTheOneTheNextClientSelects(@TempDir Path gameDir) {
        Minecraft client = Main.createClient("--gameDir", gameDir.toString());
        LanguageManager languages = client.getLanguageManager();
        // Both codes are declared, so the list holds xx_yy alongside en_us.
        languages.reload(packDeclaring("{\"en_us\": {\"region\": \"US\", \"name\": \"E\"}, \"xx_yy\": {\"region\": \"YY\", \"name\": \"X\"}}"));
        LanguageScreen screen = new LanguageScreen(null, (GameSettings) client.fields[67], languages);
        client.setScreen(screen);
        LanguageScreen.LanguageList list = (LanguageScreen.LanguageList) screen.children.get(0);
        list.getEventListeners().stream().filter(entry -> entry.language.getCode().equals("xx_yy")).findFirst().orElseThrow().mouseClicked(0, 0, 0);
        BaseWidget done = screen.buttons.get(1);
        // The click lands one pixel inside the button's corner so that it falls within the
        // button's bounds.
        done.mouseClicked(done.x + 1, done.y + 1, 0);
        assertEquals("xx_yy", ((GameSettings) client.fields[67]).language);

        LanguageManager next = Main.createClient("--gameDir", gameDir.toString()).getLanguageManager();
        // The second pack declares only xx_yy; the code it selects comes from the options the
        // first client saved in gameDir.
        next.reload(packDeclaring("{\"xx_yy\": {\"region\": \"YY\", \"name\": \"X\"}}"));
        assertEquals("xx_yy", next.getSelected().getCode());
    }

    /** Resources of one pack whose metadata declares the languages. */
    private static Lookup packDeclaring(String languages) {
        // Every call on the proxy pack returns null except readMetadata, which passes the parsed
        // JSON object to the reader given as its first argument and returns what that reader
        // produces.
        ResourcePack2 pack = (ResourcePack2) Proxy.newProxyInstance(ResourcePack2.class.getClassLoader(), new Class<?>[] {ResourcePack2.class},
                (proxy, method, args) -> method.getName().equals("readMetadata") ? ((TypedJsonReader<?>) args[0]).parse(JsonParser.parseString(languages).getAsJsonObject()) : null);
        // The lookup answers streamEntries with the single pack and names with an empty set; every
        // other method returns null.
        return (Lookup) Proxy.newProxyInstance(Lookup.class.getClassLoader(), new Class<?>[] {Lookup.class},
                (proxy, method, args) -> method.getName().equals("streamEntries") ? Stream.of(pack) : method.getName().equals("names") ? Set.of() : null);
    }
}
