/*
 * Particle option holding red, green, blue and a scale, readable from command text, a packet
 * buffer or the codec, and writable back to a buffer or display text. Every path builds through
 * the constructor, so scale is always clamped to between 0.01 and 4.0. REDSTONE is a preset of
 * pure red at scale 1.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

public class Rgba implements CommandArgumentType
{
   private final float scale;
   /**
    * Codec, parser, buffer read and write all use the same order (red, green, blue, scale), so
    * values read back land in the same fields.
    */
   public static final Codec<Rgba> CODEC = RecordCodecBuilder.create((instance) -> {
      return instance.group(Codec.FLOAT.fieldOf("r").forGetter((rgba) -> {
         return rgba.red;
      }), Codec.FLOAT.fieldOf("g").forGetter((rgba) -> {
         return rgba.green;
      }), Codec.FLOAT.fieldOf("b").forGetter((rgba) -> {
         return rgba.blue;
      }), Codec.FLOAT.fieldOf("scale").forGetter((rgba) -> {
         return rgba.scale;
      })).apply(instance, Rgba::new);
   });
   public static final Rgba REDSTONE = new Rgba(1.0F, 0.0F, 0.0F, 1.0F);
   private final float green;
   private final float blue;
   private final float red;
   public static final CommandArgumentType.Parser<Rgba> PARSER = new CommandArgumentType.Parser<Rgba>() {
      @Override
      public Rgba parse(ParticleType<Rgba> type, StringReader reader) throws CommandSyntaxException
      {
         // Each number follows a space, which also separates the values from the particle type
         // name before them.
         reader.expect(' ');
         float red = (float)reader.readDouble();
         reader.expect(' ');
         float green = (float)reader.readDouble();
         reader.expect(' ');
         float blue = (float)reader.readDouble();
         reader.expect(' ');
         float scale = (float)reader.readDouble();
         return new Rgba(red, green, blue, scale);
      }

      @Override
      public Rgba parseFromBuffer(ParticleType<Rgba> type, PacketBuffer buffer)
      {
         // Java evaluates arguments left to right, so the four floats come back in the order write
         // sent them.
         return new Rgba(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat());
      }
   };

   public float getGreen()
   {
      return this.green;
   }

   @Override
   public ParticleType<Rgba> getType()
   {
      return CodecHolder.RGBA;
   }

   @Override
   public String getTypeName()
   {
      // Locale.ROOT keeps '.' as the decimal point, so red 1, green 0, blue 0, scale 1 prints as
      // "1.00 0.00 0.00 1.00" after the type key.
      return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", Registry3.PARTICLE_TYPE.getKey(this.getType()), this.red, this.green, this.blue, this.scale);
   }

   public float getScale()
   {
      return this.scale;
   }

   public float getRed()
   {
      return this.red;
   }

   @Override
   public void write(PacketBuffer buffer)
   {
      buffer.writeFloat(this.red);
      buffer.writeFloat(this.green);
      buffer.writeFloat(this.blue);
      buffer.writeFloat(this.scale);
   }

   public float getBlue()
   {
      return this.blue;
   }

   public Rgba(float red, float green, float blue, float scale)
   {
      this.red = red;
      this.green = green;
      this.blue = blue;
      // A scale of 0 becomes 0.01 and 10 becomes 4.0; the colour values are stored unchanged.
      this.scale = MathHelper.clamp(scale, 0.01F, 4.0F);
   }
}
