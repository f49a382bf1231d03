/*
 * Maps each way of showing an item to a model placement. transformFor returns IDENTITY for every
 * way, and applyTransform on it leaves the pose unchanged, so models are drawn as they are.
 */
package game.entity;

/**
 * How a model is placed for each way that an item is shown: in the hand, in the inventory, on the
 * ground, in a frame. Models here come with no placements of their own, so each way shows the model
 * as it is.
 */
public class Decoration {
   /** No placement for any way of showing. */
   public static final Decoration NONE = new Decoration();

   /** The placement for the given way of showing. */
   public Transform transformFor(ItemTransformType type) {
      // The type is not looked at; every way of showing gets the same object.
      return Transform.IDENTITY;
   }

   /** One placement of the model. */
   public static class Transform {
      /** Leaves the model where it is. */
      public static final Transform IDENTITY = new Transform();

      /** Moves the pose to where the model is drawn, mirrored for the left hand. */
      public void applyTransform(boolean leftHand, MatrixStack poseStack) {
      }
   }

   /** The ways that an item is shown. */
   public enum ItemTransformType {
      /**
       * The order of these constants gives their ordinal values; code that stores or compares
       * ordinals depends on it.
       */
      NONE,
      FIRST_PERSON_LEFT_HAND,
      FIRST_PERSON_RIGHT_HAND,
      GUI,
      GROUND,
      FIXED,
      HEAD;

      public boolean isFirstPerson() {
         // Only the two first-person hands count; GUI, GROUND, FIXED and HEAD do not.
         return this == FIRST_PERSON_LEFT_HAND || this == FIRST_PERSON_RIGHT_HAND;
      }
   }
}
