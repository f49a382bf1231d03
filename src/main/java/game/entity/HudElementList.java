package game.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;

@Getter
public enum HudElementList {
    CLIENT_ELEMENTS;

    /** The lists by index, a hidden constant table that the obfuscator's natives would fill; it stays null. */
    public static Object[] objectConstants;
    public static Object[] objectSlots = objectConstants;

    final List<HudElement> elements;

    HudElementList() {
        elements = new CopyOnWriteArrayList<>();
    }

    public List<HudElement> getElements() {
        return this.elements;
    }

    public void addElement(HudElement element) {
        this.elements.add(0, element);
        ModuleManager.dispatchModule(SessionHolder.create(element));
    }
}
