// Guards: a module's state changes reach its listeners, and only when they are to be told.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TabTest {
    /** A module's state changes reach its listeners, and only when they are to be told. */
    @Test
    void switchingAModuleTellsItsListeners() {
        // The third constructor argument is null here; only the two names and the recording
        // listener matter to this test.
        Tab tab = new Tab("Sprint", "Sprint", null);
        List<String> told = new ArrayList<>();
        // Cleared first so that the recorded list holds only calls to this test's listener,
        // whatever listeners the constructor may have added.
        tab.getListeners().clear();
        tab.getListeners().add(new StateListener() {
            public void onAdded(Tab t) { told.add("on"); }
            public void onRemoved(Tab t) { told.add("off"); }
            public void onStateChanged(Tab t, Registry2.Variant kind) { told.add("mode " + kind); }
        });

        // Restoring the off state tells nobody, and restoring the on state then tells exactly one
        // "on", so a listener hears only of a real switch.
        tab.restoreState(false);
        assertTrue(told.isEmpty());
        tab.restoreState(true);
        assertEquals(List.of("on"), told);
        assertTrue(tab.isClosed());
        // A module that ignores the server is activated instead, which tells "off".
        tab.setPinned(true);
        tab.restoreState(true);
        assertEquals(List.of("on", "off"), told);
        // The boolean decides whether listeners hear of a variant change: with false the variant
        // is set silently and the list stays at two entries, and with true the third entry names
        // the new variant.
        tab.setType(Registry2.Variant.FOCUS, false);
        assertEquals(2, told.size());
        tab.setType(Registry2.Variant.FOCUS, true);
        assertEquals("mode FOCUS", told.get(2));
    }
}
