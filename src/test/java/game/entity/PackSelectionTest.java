// Guards: the pack screen chooses from the packs in the game directory's pack folder; the choice is saved in the options and the resources are read from it.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PackSelectionTest {
    /** A pack in the game directory's pack folder, a folder or an archive, whose language file names its own greeting. */
    private static void pack(Path gameDir, String name, String greeting) throws Exception {
        // The description repeats the pack's name; the language file sits in the namespace
        // packtest under the client resources folder, and each pack gives its own greeting.
        Map<String, String> files = Map.of("pack.mcmeta", "{\"pack\":{\"description\":\"" + name + "\",\"pack_format\":1}}",
                ResourceType.CLIENT_RESOURCES.getFolder() + "/packtest/lang/en_us.json", "{\"packtest.greeting\":\"" + greeting + "\"}");
        Path pack = gameDir.resolve("resourcepacks").resolve(name);
        // A name ending in ".zip" makes an archive; any other name makes a folder.
        if (name.endsWith(".zip")) {
            // The pack folder must exist before the archive file can be opened in it.
            Files.createDirectories(pack.getParent());
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(pack))) {
                for (Map.Entry<String, String> file : files.entrySet()) {
                    // Entries go in Map.of's unspecified order, which does not matter because
                    // files are looked up by name.
                    zip.putNextEntry(new ZipEntry(file.getKey()));
                    zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                }
            }
        } else {
            for (Map.Entry<String, String> file : files.entrySet()) {
                // The language file is nested, so each file's parent folders are made first.
                Files.createDirectories(pack.resolve(file.getKey()).getParent());
                Files.writeString(pack.resolve(file.getKey()), file.getValue());
            }
        }
    }

    private static List<String> names(ResourcePackList list) {
        // Lists each entry by its pack's file name, in the order the list holds them.
        return list.getEventListeners().stream().map(entry -> entry.getPackInfo().getFileName().getString()).collect(Collectors.toList());
    }

    /** The available packs as the screen shows them: the last child, which stands in the place of their list. */
    private static List<String> available(ResourcePackScreen screen) {
        return names((ResourcePackList) screen.children.get(screen.children.size() - 1));
    }

    /** Nothing in the client opens the pack screen; this opens it as it is made: over the client's packs, handing the choice to the client. */
    private static ResourcePackScreen open(Minecraft client, Path gameDir) {
        ResourcePackScreen screen = new ResourcePackScreen(new PackSelectionScreen(null, client.getResourcePackRepository(),
                client::applyResourcePacks, gameDir.resolve("resourcepacks").toFile(), new LiteralComponent("Packs")));
        client.setScreen(screen);
        return screen;
    }

    @Test
    void aClickedPackIsSavedInTheOptionsItsResourcesAreReadAndANewClientReadsTheChoiceBack(@TempDir Path gameDir) throws Exception {
        pack(gameDir, "b", "from b");
        pack(gameDir, "A.zip", "from A");
        pack(gameDir, "c", "from c");
        // A folder without pack metadata is no pack.
        Files.createDirectories(gameDir.resolve("resourcepacks/notes"));
        Minecraft client = Main.createClient("--gameDir", gameDir.toString());
        ResourcePackScreen screen = open(client, gameDir);
        // The packs were made as b, A.zip, c but are listed A.zip, b, c; the bare "notes" folder
        // does not appear.
        assertEquals(List.of("A.zip", "b", "c"), available(screen));
        // A click on the icon of the first row of the available packs (left 223, rows from 49) selects it.
        assertTrue(screen.mouseClicked(230, 59, 0));
        assertEquals(List.of("A.zip"), names(screen.list));
        // Done, moved under the open-folder button, goes back and hands the choice on.
        assertTrue(screen.mouseClicked(460, 460, 0));
        // No screen is open afterwards.
        assertEquals(null, client.fields[10]);
        // The greeting now comes from the chosen pack.
        assertEquals("from A", Translations.translate("packtest.greeting"));
        // A new client over the same folder sees only the chosen pack, so the choice was written
        // to the options.
        assertEquals(List.of("A.zip"), Main.createClient("--gameDir", gameDir.toString()).getResourcePackRepository().getVisibleItems()
                .stream().map(ListItem::getValue).collect(Collectors.toList()));
    }

    @Test
    void theSelectedOrderAndTheSortOutlastARefreshAndTheTopPackWins(@TempDir Path gameDir) throws Exception {
        for (String name : List.of("a", "b", "c", "d")) {
            pack(gameDir, name, "from " + name);
        }
        Minecraft client = Main.createClient("--gameDir", gameDir.toString());
        ResourcePackScreen screen = open(client, gameDir);
        // The first click selects "a", which moves "b" up to the first available row.
        screen.mouseClicked(230, 59, 0);
        // The second click selects "b", which lands above "a" in the selected list.
        screen.mouseClicked(230, 59, 0);
        assertEquals(List.of("b", "a"), names(screen.list));
        // The lower right quarter of the first selected icon moves it down.
        assertTrue(screen.mouseClicked(457, 69, 0));
        assertEquals(List.of("a", "b"), names(screen.list));
        // Z-A, then Refresh: the screen is laid out again from the folder and keeps both.
        assertTrue(screen.mouseClicked(260, 460, 0));
        assertTrue(screen.mouseClicked(370, 460, 0));
        // The screen is still open after Refresh.
        assertEquals(screen, client.fields[10]);
        assertEquals(List.of("a", "b"), names(screen.list));
        // "a" and "b" are selected, so only "d" and "c" remain available, in Z-A order.
        assertEquals(List.of("d", "c"), available(screen));
        // Closing the screen hands the choice to the client.
        client.setScreen(null);
        // The options keep the packs bottom first; "a", shown on top, is read last and wins.
        assertEquals(List.of("b", "a"), ((GameOptions) client.fields[67]).resourcePacks);
        assertEquals("from a", Translations.translate("packtest.greeting"));
    }

    @Test
    void theSearchKeepsMatchingPacksAndAPackGoneFromTheFolderLeavesTheChoice(@TempDir Path gameDir) throws Exception {
        pack(gameDir, "new", "from new");
        pack(gameDir, "old.zip", "from old");
        Minecraft client = Main.createClient("--gameDir", gameDir.toString());
        ResourcePackScreen screen = open(client, gameDir);
        // The first click selects "new", which leads the available list.
        screen.mouseClicked(230, 59, 0);
        // The second click selects "old.zip", which goes above "new".
        screen.mouseClicked(230, 59, 0);
        assertEquals(List.of("old.zip", "new"), names(screen.list));
        // The left half of the first selected icon (left 431) hides it again.
        assertTrue(screen.mouseClicked(438, 59, 0));
        assertEquals(List.of("new"), names(screen.list));
        // The last edit box among the children is taken as the search field.
        EditBox search = (EditBox) screen.children.stream().filter(EditBox.class::isInstance).reduce((first, last) -> last).get();
        // "OL" matches "old.zip", so the match ignores case; "new", available again after being
        // hidden, is filtered out.
        search.setValue("OL");
        assertEquals(List.of("old.zip"), available(screen));
        // "new" taken out of the folder: Refresh drops it from the choice.
        Files.walk(gameDir.resolve("resourcepacks/new")).sorted((x, y) -> y.compareTo(x)).map(Path::toFile).forEach(File::delete);
        assertTrue(screen.mouseClicked(370, 460, 0));
        // "new" is no longer in the folder, so the selected list is empty.
        assertEquals(List.of(), names(screen.list));
    }
}
