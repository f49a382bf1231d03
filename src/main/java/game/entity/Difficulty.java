/*
 * Four difficulty levels, each with a numeric id used for cycling and lookup by number, and a text
 * key used for lookup by name and in the translation key options.difficulty.<key>.
 */
package game.entity;

import java.util.Arrays;
import java.util.Comparator;

public enum Difficulty {
    PEACEFUL(0, "peaceful"),
    EASY(1, "easy"),
    NORMAL(2, "normal"),
    HARD(3, "hard");

    private final int id;
    private final String key;
    /**
     * Sorted by id so that each array index equals that level's id, here 0 to 3.
     */
    private static final Difficulty[] BY_ID = Arrays.stream(values())
            .sorted(Comparator.comparingInt(difficulty -> difficulty.id))
            .toArray(Difficulty[]::new);

    public TextComponent getDisplayName() {
        return new TranslatableText("options.difficulty." + this.key);
    }

    Difficulty(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return this.id;
    }

    public static Difficulty byId(int difficultyId) {
        // Wraps ids, so 5 % 4 = 1 gives EASY; a negative id stays negative and throws.
        return BY_ID[difficultyId % BY_ID.length];
    }

    public static Difficulty byName(String difficultyId) {
        for (Difficulty value : Difficulty.values()) {
            if (value.key.equals(difficultyId)) {
                return value;
            }
        }

        return null;
    }


    public String getKey() {
        return key;
    }

    public Difficulty getNext() {
        return BY_ID[(this.id + 1) % BY_ID.length];
    }
}
