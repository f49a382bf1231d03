/*
 * Maps a stored shape id to its Kind by position in declaration order, so reordering the constants
 * changes what saved ids mean.
 */
package game.entity;

/** The shapes a firework explosion takes, stored by id under "Type" in each explosion tag. */
public class FireworkShape {
    public enum Kind {
        SMALL_BALL,
        LARGE_BALL,
        STAR,
        CREEPER,
        BURST;

        /**
         * Cached once, because values() builds a new array on each call.
         */
        private static final Kind[] BY_ID = values();

        /** The shape of the id; an unknown id reads as a small ball. */
        public static Kind byId(int id) {
            // Ids outside the range fall back: byId(2) gives STAR, while -1 or 5 give SMALL_BALL.
            return id >= 0 && id < BY_ID.length ? BY_ID[id] : SMALL_BALL;
        }
    }
}
