package game.entity;

/** Something the click GUI frame places and shows: a card panel once it has been given its place. */
public interface Locatable {
}
