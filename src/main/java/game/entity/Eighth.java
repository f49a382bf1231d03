package game.entity;

import java.util.List;

/**
 * The module list of the mod layer, as its users reach it. TabManager holds it. Where it sits in
 * a hidden constant table the obfuscator's natives would fill that table; with the stand-in
 * runtime it stays null.
 */
public interface Eighth {
    Object[] instances = null;

    List<Tab> getAll();
}
