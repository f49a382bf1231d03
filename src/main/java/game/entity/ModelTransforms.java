/*
 * Builds block-model transforms relative to a face direction. ROTATIONS maps each direction to a
 * rotation away from south, which is the identity, and INVERSE_ROTATIONS holds their inverses.
 * applyTransform combines these with a given transform and recentres the result so it turns about
 * the block's middle instead of its corner.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModelTransforms {
   public static final EnumMap<Direction2, Transformation> ROTATIONS = ArrayUtil.make(Maps.newEnumMap(Direction2.class), (map) -> {
      map.put(Direction2.SOUTH, Transformation.identity());
      map.put(Direction2.EAST, new Transformation((Vector3f)null, new Quat4f(new Vector3f(0.0F, 1.0F, 0.0F), 90.0F, true), (Vector3f)null, (Quat4f)null));
      map.put(Direction2.WEST, new Transformation((Vector3f)null, new Quat4f(new Vector3f(0.0F, 1.0F, 0.0F), -90.0F, true), (Vector3f)null, (Quat4f)null));
      map.put(Direction2.NORTH, new Transformation((Vector3f)null, new Quat4f(new Vector3f(0.0F, 1.0F, 0.0F), 180.0F, true), (Vector3f)null, (Quat4f)null));
      map.put(Direction2.UP, new Transformation((Vector3f)null, new Quat4f(new Vector3f(1.0F, 0.0F, 0.0F), -90.0F, true), (Vector3f)null, (Quat4f)null));
      map.put(Direction2.DOWN, new Transformation((Vector3f)null, new Quat4f(new Vector3f(1.0F, 0.0F, 0.0F), 90.0F, true), (Vector3f)null, (Quat4f)null));
   });
   /**
    * This map is built from ROTATIONS during class initialisation, so it must stay declared after
    * ROTATIONS. Every direction needs an entry there, or the inverse call fails on null.
    */
   public static final EnumMap<Direction2, Transformation> INVERSE_ROTATIONS = ArrayUtil.make(Maps.newEnumMap(Direction2.class), (map) -> {
      for(Direction2 direction : Direction2.values()) {
         map.put(direction, ROTATIONS.get(direction).inverse());
      }

   });
   private static final Logger LOGGER = LogManager.getLogger();

   /**
    * Finds the direction that the transform's matrix sends the given face to. It then returns
    * inverse-rotation(face) × inverse(transform) × rotation(new face), centred on the block. The
    * message supplier is only called when the transform cannot be inverted.
    */
   public static Transformation applyTransform(Transformation transform, Direction2 direction, Supplier<String> message) {
      Direction2 direction1 = Direction2.transform(transform.getMatrix(), direction);
      Transformation trs1 = transform.inverse();
      if (trs1 == null) {
         LOGGER.warn(message.get());
         // When the transform cannot be inverted, a warning is logged and a fixed fallback
         // transform is returned instead of throwing.
         return new Transformation((Vector3f)null, (Quat4f)null, new Vector3f(0.0F, 0.0F, 0.0F), (Quat4f)null);
      } else {
         Transformation trs = INVERSE_ROTATIONS.get(direction);
         Transformation trs3 = trs.multiply(trs1);
         return centerTransform(trs3.multiply(ROTATIONS.get(direction1)));
      }
   }

   /**
    * Computes T(0.5) · M · T(-0.5), so M acts about the point (0.5, 0.5, 0.5) rather than the
    * origin. For example, a 90° turn about Y leaves the block centre where it is.
    */
   public static Transformation centerTransform(Transformation transform) {
      Matrix4f veccenter = Matrix4f.createTranslation(0.5F, 0.5F, 0.5F);
      veccenter.multiply(transform.getMatrix());
      veccenter.multiply(Matrix4f.createTranslation(-0.5F, -0.5F, -0.5F));
      return new Transformation(veccenter);
   }
}
