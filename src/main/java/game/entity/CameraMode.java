/*
 * Three camera placements; isFirstPerson is true for FIRST_PERSON only, and both third-person
 * modes return false.
 */
package game.entity;

/** Where the camera sits: in the player's eyes, or behind or in front of the player. */
public enum CameraMode {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT;

    public boolean isFirstPerson() {
        return this == FIRST_PERSON;
    }
}
