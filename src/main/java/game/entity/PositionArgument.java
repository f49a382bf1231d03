/*
 * Holds three parsed command coordinates and turns them into a world position or rotation by
 * resolving each one against the command source. The static parsers read three space-separated
 * coordinates from a brigadier StringReader. On a missing separator they rewind the reader to
 * where they started before throwing, so the error context points at the whole position. equals
 * and hashCode compare all three coordinates, so equal arguments behave the same as map keys.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class PositionArgument implements LocationArgument {
   private final Coordinate xRange;
   private final Coordinate yRange;
   private final Coordinate zRange;

   public PositionArgument(Coordinate pX, Coordinate pY, Coordinate pZ) {
      this.xRange = pX;
      this.yRange = pY;
      this.zRange = pZ;
   }

   @Override
   public Vec3 getAbsolute(CommandSourceStack source) {
      Vec3 vec3 = source.getPosition();
      // Each axis is resolved on its own against the matching component of the source position, so
      // each coordinate's own relative flag decides its axis.
      return new Vec3(this.xRange.resolve(vec3.x), this.yRange.resolve(vec3.y), this.zRange.resolve(vec3.z));
   }

   /**
    * Gets the rotation resolved against the rotation of the given source
    */
   @Override
   public Point toAbsoluteRotation(CommandSourceStack source) {
      Point vec2f = source.getRotation();
      // Only the first two coordinates are used: x resolves against the source's x rotation and y
      // against its y rotation, while the third coordinate is ignored here.
      return new Point((float)this.xRange.resolve((double)vec2f.x), (float)this.yRange.resolve((double)vec2f.y));
   }

   /**
    * If true, the x-coordinate of this position is relative to the current player's position
    */
   @Override
   public boolean isXRelative() {
      return this.xRange.isRelative();
   }

   /**
    * If true, the y-coordinate of this position is relative to the current player's position
    */
   @Override
   public boolean isYRelative() {
      return this.yRange.isRelative();
   }

   /**
    * If true, the z-coordinate of this position is relative to the current player's position
    */
   @Override
   public boolean isZRelative() {
      return this.zRange.isRelative();
   }

   /**
    * Parses a position, passing the flag on to the x and z coordinates
    */
   public static PositionArgument parseCentered(StringReader pReader, boolean pIntegerOnly) throws CommandSyntaxException {
      // The start cursor is saved so a failed parse can rewind to it.
      int i = pReader.getCursor();
      Coordinate basecoordinate = Coordinate.parseCentered(pReader, pIntegerOnly);
      if (pReader.canRead() && pReader.peek() == ' ') {
         pReader.skip();
         // The middle coordinate is always parsed with the flag off, whatever pIntegerOnly is.
         Coordinate basecoordinate1 = Coordinate.parseCentered(pReader, false);
         if (pReader.canRead() && pReader.peek() == ' ') {
            pReader.skip();
            Coordinate basecoordinate2 = Coordinate.parseCentered(pReader, pIntegerOnly);
            return new PositionArgument(basecoordinate, basecoordinate1, basecoordinate2);
         } else {
            // Reached for input like "1 2" where the z coordinate is missing; rewinding makes the
            // incomplete error cover the whole position.
            pReader.setCursor(i);
            throw RelativeExceptions.ERROR_INCOMPLETE.createWithContext(pReader);
         }
      } else {
         // Reached when only one coordinate was given, or when the first is not followed by a
         // space.
         pReader.setCursor(i);
         throw RelativeExceptions.ERROR_INCOMPLETE.createWithContext(pReader);
      }
   }

   /**
    * Parses a position
    */
   public static PositionArgument parse(StringReader pReader) throws CommandSyntaxException {
      int i = pReader.getCursor();
      Coordinate basecoordinate = Coordinate.parse(pReader);
      if (pReader.canRead() && pReader.peek() == ' ') {
         pReader.skip();
         Coordinate basecoordinate1 = Coordinate.parse(pReader);
         if (pReader.canRead() && pReader.peek() == ' ') {
            pReader.skip();
            Coordinate basecoordinate2 = Coordinate.parse(pReader);
            return new PositionArgument(basecoordinate, basecoordinate1, basecoordinate2);
         } else {
            // Same rewind as in parseCentered: the cursor returns to the first coordinate so the
            // error context starts there.
            pReader.setCursor(i);
            throw RelativeExceptions.ERROR_INCOMPLETE.createWithContext(pReader);
         }
      } else {
         pReader.setCursor(i);
         throw RelativeExceptions.ERROR_INCOMPLETE.createWithContext(pReader);
      }
   }

   /**
    * Creates a position argument with all three coordinates relative and no offset
    */
   public static PositionArgument zero() {
      return new PositionArgument(new Coordinate(true, 0.0D), new Coordinate(true, 0.0D), new Coordinate(true, 0.0D));
   }

   @Override
   public boolean equals(Object pOther) {
      if (this == pOther) {
         return true;
      } else if (!(pOther instanceof PositionArgument)) {
         return false;
      } else {
         PositionArgument positionargument = (PositionArgument)pOther;
         if (!this.xRange.equals(positionargument.xRange)) {
            return false;
         } else {
            // y is checked only after x matched, and then the z comparison is returned directly.
            return !this.yRange.equals(positionargument.yRange) ? false : this.zRange.equals(positionargument.zRange);
         }
      }
   }

   @Override
   public int hashCode() {
      int i = this.xRange.hashCode();
      // Standard 31-multiplier combination; the result depends on the order x, y, z, so swapped
      // coordinates usually hash differently.
      i = 31 * i + this.yRange.hashCode();
      return 31 * i + this.zRange.hashCode();
   }
}
