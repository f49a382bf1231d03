/*
 * Holds the singleton set of chat macros and the handshake that binds a key to a new macro. Macros
 * live in a LinkedHashSet, so iteration follows insertion order, while name checks and removal
 * ignore case. requestAuthor raises a flag and prompts the player, setChangeListener supplies a
 * one-shot receiver, and the next removeByOwnerId clears both and hands the key id on.
 */
package game.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * Keeps the chat macros. A new macro waits for its key: {@link #requestAuthor()} asks for it, and the
 * next key id that reaches {@link #removeByOwnerId(int)} goes to the listener set by
 * {@link #setChangeListener(IntConsumer)}.
 */
public class MacroManager {
    /** The shared instance table; a hidden constant table, left null by the stand-in runtime. */
    public static Object[] instances;

    private static final MacroManager INSTANCE = new MacroManager();

    private final Set<Macro> macros = new LinkedHashSet<>();
    private IntConsumer changeListener;
    private boolean awaitingKey;

    public static MacroManager getInstance() {
        return INSTANCE;
    }

    public Set<Macro> getMacros() {
        // Returns the live set, not a copy, so changes made by the caller show up here.
        return macros;
    }

    public void forEachMacro(Consumer<Macro> action) {
        macros.forEach(action);
    }

    public boolean hasMacro(String name) {
        return macros.stream().anyMatch(macro -> macro.getName().equalsIgnoreCase(name));
    }

    public void reportAlreadyExists(String name) {
        MessageBuilder.sendMessage("Макрос '" + name + "' уже существует");
    }

    public void requestAuthor() {
        awaitingKey = true;
        MessageBuilder.sendMessage("Нажмите клавишу для макроса");
    }

    public void setChangeListener(IntConsumer listener) {
        this.changeListener = listener;
    }

    public void addMacro(Macro macro, boolean notify) {
        // Macro does not override equals, so the set tells macros apart by identity and two with
        // the same name can both be added; hasMacro is the name check.
        macros.add(macro);
        if (notify) MessageBuilder.sendMessage("Макрос '" + macro.getName() + "' добавлен");
    }

    public void removeMacro(String name) {
        macros.removeIf(macro -> macro.getName().equalsIgnoreCase(name));
    }

    public void clearMacros() {
        macros.clear();
    }

    /** Hands a pressed key id to the macro that waits for its key. */
    public void removeByOwnerId(int id) {
        // Both the flag and a listener are needed; clearing them before the call means each
        // request delivers at most one key, even if the listener calls back in.
        if (!awaitingKey || changeListener == null) return;
        awaitingKey = false;
        IntConsumer listener = changeListener;
        changeListener = null;
        listener.accept(id);
    }
}
