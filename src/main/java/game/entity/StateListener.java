package game.entity;

/** Told when a module is switched on or off, or its bind mode changes. */
public interface StateListener {
    void onAdded(Tab tab);

    void onRemoved(Tab tab);

    void onStateChanged(Tab tab, Registry2.Variant kind);
}
