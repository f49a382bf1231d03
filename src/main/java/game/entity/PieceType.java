/*
 * Declares each piece kind as a constant made by register, which registers a fresh anonymous
 * PieceType under the given name in Registry3.structurePiece. Interface fields are static and
 * final, so the registrations run once when the interface is first initialized, in declaration
 * order. The kinds carry no behaviour; each is told apart only by identity and the name it is
 * registered under.
 */
package game.entity;

/**
 * A kind of structure piece; the structure piece registry keeps each under its name, and a saved
 * piece names its kind under "id".
 */
public interface PieceType {
    PieceType START = register("start");
    PieceType CORRIDOR = register("corridor");
    PieceType FOYER = register("foyer");
    PieceType TOWER = register("tower");
    PieceType SIDE_ROOM = register("side_room");
    PieceType MONSTER_ROOM = register("monster_room");
    PieceType KEEP = register("keep");
    PieceType HALL = register("hall");
    PieceType CROSS = register("cross");
    PieceType STORAGE_ROOM = register("storage_room");
    PieceType CHEST_ROOM = register("chest_room");
    PieceType CROSSING = register("crossing");
    PieceType SHRINE = register("shrine");
    PieceType GREAT_HALL = register("great_hall");
    PieceType SEEDED_ROOM = register("seeded_room");
    PieceType WITCH_HUT = register("witch_hut");
    PieceType WOODLAND_MANSION = register("woodland_mansion");
    /**
     * These constant names mix case, but the registered names are all lower case with underscores,
     * so Java code and saved data spell the same kind differently.
     */
    PieceType WOODLAND_MANSION_Bedroom = register("woodland_mansion_bedroom");
    PieceType WOODLAND_MANSION_CorridorTurn = register("woodland_mansion_corridor_turn");
    PieceType WOODLAND_MANSION_EntryHall = register("woodland_mansion_entry_hall");
    PieceType WOODLAND_MANSION_GardenRoom = register("woodland_mansion_garden_room");
    PieceType WOODLAND_MANSION_Library = register("woodland_mansion_library");
    PieceType WOODLAND_MANSION_Mansion_Balcony = register("woodland_mansion_balcony");
    PieceType WOODLAND_MANSION_PlainRoom = register("woodland_mansion_plain_room");
    PieceType WOODLAND_MANSION_RoofRoom = register("woodland_mansion_roof_room");
    PieceType WOODLAND_MANSION_SmallRoom = register("woodland_mansion_small_room");
    PieceType WOODLAND_MANSION_Study = register("woodland_mansion_study");
    PieceType WOODLAND_MANSION_TallRoom = register("woodland_mansion_tall_room");

    /**
     * Each call builds a new anonymous instance, so constants are told apart by reference; the
     * value returned is whatever Registry3.register returns.
     */
    static PieceType register(String name) {
        return Registry3.register(Registry3.structurePiece, name, new PieceType() {
        });
    }
}
