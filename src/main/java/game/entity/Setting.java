package game.entity;

/** What a module lists among its settings; every Option is one. */
public interface Setting {
}
