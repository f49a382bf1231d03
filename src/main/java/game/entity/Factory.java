package game.entity;

public interface Factory<T> {

    /**
     * A T can be built from a loot condition context or, through build3, from nothing.
     */
    T create(LootCondition.Builder context);

    T build3();

    /**
     * build3 under the name that the loot entry builders use.
     */
    default T unwrap() {
        return this.build3();
    }

}
