// Guards: the server's advancements packet gives the client its advancement tree, their progress and the selected tab.
package game.entity;

import static game.entity.ConnectionWorldTest.fromServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class AdvancementsPacketTest {
    static final ResourceLocation ROOT = new ResourceLocation("story/root");
    static final ResourceLocation CHILD = new ResourceLocation("story/child");
    /**
     * Two criteria, "a" and "b", shared by the child advancement and by every progress built in
     * granted.
     */
    static final Map<String, Criterion> CRITERIA = Map.of("a", new Criterion(), "b", new Criterion());
    /**
     * Each inner array is one requirement, so this needs both "a" and "b": granting only "a" gives
     * 1/2 and not done.
     */
    static final String[][] BOTH = {{"a"}, {"b"}};

    /**
     * JUnit makes a new instance per test method, so every test gets its own client, connection
     * and handler.
     */
    final Minecraft client = Main.createClient();
    final ClientConnection connection = new ClientConnection();
    /**
     * EmbeddedChannel runs inbound packets through the connection on the calling thread, so each
     * writeInbound has been handled by the time it returns.
     */
    final EmbeddedChannel channel = new EmbeddedChannel(connection);
    final ClientPlayNetHandler handler = new ClientPlayNetHandler(client, null, connection, null);
    final List<String> told = new ArrayList<>();
    { connection.setListener(handler); }

    static Advancement root() {
        // The final true is the hidden flag, which the first test reads back through isHidden.
        DisplayInfo display = new DisplayInfo(ItemStack.EMPTY, new LiteralText("Root"), new LiteralText("Begin"), true);
        display.setLocation(1.0F, 2.5F);
        return new Advancement(ROOT, null, display, Map.of("a", new Criterion()), new String[][]{{"a"}});
    }

    static AdvancementProgress granted(String... names) {
        AdvancementProgress progress = new AdvancementProgress();
        // The criteria and requirements are set before any grant, so the granted names refer to
        // known criteria and the 1/2 and 2/2 counts follow from BOTH.
        progress.setCriteria(CRITERIA, BOTH);
        for (String name : names) {
            progress.grantCriterion(name);
        }
        return progress;
    }

    void send(boolean reset, List<Advancement> added, Set<ResourceLocation> removed, Map<ResourceLocation, AdvancementProgress> progress) throws Exception {
        // The packet class named RecipeBook carries the reset flag, the added advancements, the
        // removed ids and the progress map.
        channel.writeInbound(fromServer(new RecipeBook(reset, added, removed, progress), new RecipeBook()));
        // The channel still being open shows the packet was handled without closing the
        // connection.
        assertTrue(channel.isOpen());
    }

    void listen() {
        handler.getAdvancements().setListener(new ClientAdvancementManager.Listener() {
            // Each callback appends one line to told, so the tests can check both which events
            // happened and their order.
            public void onAdvancementAdded(Advancement a) { told.add("added " + a.getId().getPath()); }
            public void onAdvancementRemoved(Advancement a) { told.add("removed " + a.getId().getPath()); }
            public void onAdvancementsCleared() { told.add("cleared"); }
            public void onSelectedTabChanged(Advancement tab) { told.add("tab " + (tab == null ? null : tab.getId().getPath())); }
            public void onProgressUpdated(Advancement a, AdvancementProgress p) { told.add(a.getId().getPath() + " " + p.getProgressText() + " " + p.isDone()); }
        });
    }

    /** The packet read from the wire builds the tree on the client, child under parent, and binds the progress to the child's requirements. */
    @Test
    void theServersAdvancementsAndProgressReachTheClient() throws Exception {
        Advancement root = root();
        Advancement child = new Advancement(CHILD, root, null, CRITERIA, BOTH);
        // The child is listed before its parent, yet the parent link still resolves, so the order
        // of the added list does not matter.
        send(true, List.of(child, root), Set.of(), Map.of(CHILD, granted("a")));
        AdvancementList list = handler.getAdvancements().getAdvancements();
        Advancement received = list.get(CHILD);
        assertSame(list.get(ROOT), received.getParent());
        DisplayInfo display = list.get(ROOT).getDisplay();
        assertEquals("Root Begin", display.getTitle().getString() + " " + display.getDescription().getString());
        assertEquals(List.of(1.0F, 2.5F, true), List.of(display.getX(), display.getY(), display.isHidden()));
        assertNull(received.getDisplay());
        listen();
        // A listener that comes later is told parents before children, then the progress and the tab.
        assertEquals(List.of("added story/root", "added story/child", "story/child 1/2 false", "tab null"), told);
        // Without a reset the known tree stays and only the progress changes; granting "b" as well
        // completes both requirements.
        send(false, List.of(), Set.of(), Map.of(CHILD, granted("a", "b")));
        assertEquals("story/child 2/2 true", told.get(told.size() - 1));
    }

    /** A removed id takes its children with it, each told once; progress for an unknown id and an advancement whose parent never came are skipped; a reset starts over. */
    @Test
    void anUpdateRemovesSubtreesAndAResetStartsOver() throws Exception {
        Advancement root = root();
        send(true, List.of(root, new Advancement(CHILD, root, null, CRITERIA, BOTH)), Set.of(), Map.of());
        listen();
        // Clearing drops the replayed adds, so only events from the following packets are counted.
        told.clear();
        ResourceLocation orphan = new ResourceLocation("story/orphan");
        Advancement lost = new Advancement(new ResourceLocation("story/lost"), null, null, CRITERIA, BOTH);
        // "story/lost" is never sent, so the orphan's parent is unknown: it is not added and its
        // progress is skipped, while removing CHILD tells one removal.
        send(false, List.of(new Advancement(orphan, lost, null, CRITERIA, BOTH)), Set.of(CHILD), Map.of(orphan, granted("a")));
        // The child is already gone, so removing ROOT tells only "removed story/root".
        send(false, List.of(), Set.of(ROOT), Map.of());
        // Each advancement was told removed exactly once and the orphan never appears.
        assertEquals(List.of("removed story/child", "removed story/root"), told);
        assertEquals(0, handler.getAdvancements().getAdvancements().getAll().size());
        send(false, List.of(root()), Set.of(), Map.of());
        told.clear();
        // A reset with nothing added clears everything with a single "cleared" rather than one
        // removal per advancement.
        send(true, List.of(), Set.of(), Map.of());
        assertEquals(List.of("cleared"), told);
        assertNull(handler.getAdvancements().getAdvancements().get(ROOT));
    }

    /** The server picks the open tab by id; an unknown or absent id selects none, and the listener hears only changes. */
    @Test
    void theServerSelectsTheOpenTab() throws Exception {
        send(true, List.of(root()), Set.of(), Map.of());
        listen();
        told.clear();
        // The packet class named HeldItemPacket carries the id of the tab to open.
        channel.writeInbound(fromServer(new HeldItemPacket(ROOT), new HeldItemPacket()));
        // The same tab a second time is not a change, so the listener hears nothing new.
        channel.writeInbound(fromServer(new HeldItemPacket(ROOT), new HeldItemPacket()));
        // An id that names no known advancement selects no tab and is told as "tab null".
        channel.writeInbound(fromServer(new HeldItemPacket(new ResourceLocation("story/none")), new HeldItemPacket()));
        assertEquals(List.of("tab story/root", "tab null"), told);
        assertTrue(channel.isOpen());
    }
}
