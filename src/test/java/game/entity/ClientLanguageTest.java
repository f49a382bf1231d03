// Guards: the client's language is the options' one, and a code that no loaded pack declares falls back to English on reload.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ClientLanguageTest {
    @Test
    void aLanguageNoPackDeclaresFallsBackToEnglishWhenTheClientReloads() {
        Minecraft client = Main.createClient();
        LanguageManager languages = client.getLanguageManager();
        // At start the selected language is the one named in the options, the client's fields
        // entry at 67 cast to GameSettings.
        assertEquals(((GameSettings) client.fields[67]).language, languages.getSelected().getCode());
        // ru_ru is selected although no loaded pack declares it.
        languages.setSelected(new LanguageInfo("ru_ru", "RU", "Russian", false));
        // The fall-back takes place during the reload, as the selection is checked only after it.
        client.reloadResources();
        assertEquals("en_us", languages.getSelected().getCode());
        // Nor is the code kept as a known language after the reload.
        assertNull(languages.getLanguage("ru_ru"));
        // With no pack loaded a key translates to itself.
        assertFalse(Translations.hasTranslation("key.jump"));
        assertEquals("key.jump", Translations.translate("key.jump"));
    }
}
