/*
 * Computes fog distances and the fog and clear colour for the camera, keeping the results in
 * static fields shared between calls. updateClearColor picks a base colour from the fluid at the
 * camera: water blends between biome water colours over time, lava uses a fixed colour, and
 * otherwise sky and biome fog colours are adjusted for sunrise, weather and render distance. It
 * then darkens the colour for depth, blindness and darkness and brightens it for water vision or
 * night vision. applyFogColor pushes those same channels as the fog colour, so it should run after
 * updateClearColor.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class FogRenderer {

  /**
   * Every branch of setupFog sets this to true, and nothing here resets it.
   */
  public static boolean fogApplied = false;

  public static float red;
  public static float green;
  public static float blue;
  /**
   * Water colours are packed as 0xRRGGBB, and the blend moves from targetColor toward
   * previousColor.
   */
  private static int previousColor = -1;
  private static int targetColor = -1;
  // -1 means no water color transition is running
  private static long transitionStart = -1L;

  /**
   * Thick fog example: renderDistance 256 gives near 12.8 and far min(256, 192) * 0.5 = 96; camera
   * and partialTicks are not read.
   */
  public static void setupFog(Camera camera, FogType fogType, float renderDistance, boolean thickFog, float partialTicks) {
    float far;
    float near;
    if (thickFog) {
      fogApplied = true;
      near = renderDistance * 0.05F;
      far = Math.min(renderDistance, 192.0F) * 0.5F;
    } else if (fogType == FogType.FOG_SKY) {
      fogApplied = true;
      near = 0.0F;
      far = renderDistance;
    } else {
      fogApplied = true;
      near = renderDistance * Config.getFogMultiplier();
      far = renderDistance;
    }
    RenderSystem.fogStart(near);
    RenderSystem.fogEnd(far);
    RenderSystem.fogMode(GlState.FogMode.LINEAR);
    RenderSystem.setupNvFogDistance();
  }

  public static void applyFogColor() {
    // Uses the channels last written by updateClearColor, with alpha 1.
    RenderSystem.fog(2918, red, green, blue, 1.0F);
    if (Config.isFogEnabled()) {
      TextureSettings.setFogColor(red, green, blue);
    }
  }


  public static void updateClearColor(Camera camera, float partialTicks, ClientLevel level, int renderDistanceChunks, float darkness) {
    FluidState fluidState = camera.getFluidAtCamera();
    if (fluidState.isIn(FluidTags.WATER)) {
      long now = ArrayUtil.getMillis();
      int waterColor = level.getBiome(new BlockPos(camera.getPosition())).getWaterFogColor();
      // On the first water frame after a reset there is no blend, because both ends are the
      // current biome colour.
      if (transitionStart < 0L) {
        previousColor = waterColor;
        targetColor = waterColor;
        transitionStart = now;
      }

      int prevR = previousColor >> 16 & 255;
      int prevG = previousColor >> 8 & 255;
      int prevB = previousColor & 255;
      int tgtR = targetColor >> 16 & 255;
      int tgtG = targetColor >> 8 & 255;
      int tgtB = targetColor & 255;
      // t rises from 0 to 1 over 5000 ms, and with the target passed first the shown colour moves
      // from targetColor to previousColor.
      float t = MathHelper.clamp((float) (now - transitionStart) / 5000.0F, 0.0F, 1.0F);
      float interpR = MathHelper.lerp(t, tgtR, prevR);
      float interpG = MathHelper.lerp(t, tgtG, prevG);
      float interpB = MathHelper.lerp(t, tgtB, prevB);
      red = interpR / 255.0F;
      green = interpG / 255.0F;
      blue = interpB / 255.0F;
      // When the biome colour changes, the blend restarts from the colour currently shown, rounded
      // and repacked, so the fog moves toward the new colour without jumping.
      if (previousColor != waterColor) {
        previousColor = waterColor;
        targetColor = MathHelper.round(interpR) << 16 | MathHelper.round(interpG) << 8 | MathHelper.round(interpB);
        transitionStart = now;
      }
    } else if (fluidState.isIn(FluidTags.LAVA)) {
      red = 0.6F;
      green = 0.1F;
      blue = 0.0F;
      // Leaving water resets the timer so the next dive starts without a blend.
      transitionStart = -1L;
    } else {
      // Example: 32 chunks gives 1 - 1^0.25 = 0, so the colour is not pulled toward the sky; 0
      // chunks gives about 0.29.
      float darknessScale = 1.0F - (float) Math.pow(0.25F + 0.75F * renderDistanceChunks / 32.0F, 0.25);
      Vec3 skyColor = level.getSkyColor(camera.getBlockPos(), partialTicks);
      skyColor = SkyFogColors.getFogColor(skyColor, level, camera.getEntity(), partialTicks);
      float skyR = (float) skyColor.x;
      float skyG = (float) skyColor.y;
      float skyB = (float) skyColor.z;
      float sunAngle = MathHelper.clamp(MathHelper.cos(level.getTimeOfDay(partialTicks) * (float) (Math.PI * 2)) * 2.0F + 0.5F, 0.0F, 1.0F);
      BiomeLookup biomeSource = level.getTickManager();
      // Samples biome fog colours at quarter resolution around the camera, offsetting the position
      // by 2 blocks before scaling it by 0.25.
      Vec3 fogColor = CubicVolumeSampler.sample(camera.getPosition().subtract(2.0D, 2.0D, 2.0D).scale(0.25D), (qx, qy, qz) ->
          level.getBiomeManager().tint(
              Vec3.fromRGB24(biomeSource.getBiomeAtQuarter(qx, qy, qz).getFogColor()),
              sunAngle));
      fogColor = SkyFogColors.computeFogColor(fogColor, level, camera.getEntity(), partialTicks);
      red = (float) fogColor.getX();
      green = (float) fogColor.getY();
      blue = (float) fogColor.getZ();
      if (renderDistanceChunks >= 4) {
        // The sunrise tint applies only when looking toward the sun's side along X; blend is that
        // dot product floored at 0, scaled by the alpha at index 3.
        float sunAngleDir = MathHelper.sin(level.getSunAngle(partialTicks)) > 0.0F ? -1.0F : 1.0F;
        Vector3f sunDir = new Vector3f(sunAngleDir, 0.0F, 0.0F);
        float blend = camera.getLook().dot(sunDir);
        if (blend < 0.0F) {
          blend = 0.0F;
        }
        if (blend > 0.0F) {
          float[] sunriseColors = level.getBiomeManager().computeColors(level.getTimeOfDay(partialTicks), partialTicks);
          if (sunriseColors != null) {
            blend *= sunriseColors[3];
            red = red * (1.0F - blend) + sunriseColors[0] * blend;
            green = green * (1.0F - blend) + sunriseColors[1] * blend;
            blue = blue * (1.0F - blend) + sunriseColors[2] * blend;
          }
        }
      }

      red += (skyR - red) * darknessScale;
      green += (skyG - green) * darknessScale;
      blue += (skyB - blue) * darknessScale;
      float thunder = level.getThunderLevel(partialTicks);
      if (thunder > 0.0F) {
        // At full thunder, red and green are halved while blue keeps 60%.
        float redGreenScale = 1.0F - thunder * 0.5F;
        float blueScale = 1.0F - thunder * 0.4F;
        red *= redGreenScale;
        green *= redGreenScale;
        blue *= blueScale;
      }

      float rain = level.getRainLevel(partialTicks);
      if (rain > 0.0F) {
        float rainF = 1.0F - rain * 0.5F;
        red *= rainF;
        green *= rainF;
        blue *= rainF;
      }
      transitionStart = -1L;
    }

    // Blindness example: a duration of 10 ticks halves yDepth, and 20 or more ticks zeroes it.
    double yDepth = camera.getPosition().y * level.getDimension2().getClearColorScale();
    if (camera.getEntity() instanceof Entity2 && ((Entity2) camera.getEntity()).hasEffect(MobEffects.BLINDNESS)) {
      int duration = ((Entity2) camera.getEntity()).getEffect(MobEffects.BLINDNESS).getDuration();
      if (duration < 20) {
        yDepth *= 1.0F - (float) duration / 20.0F;
      } else {
        yDepth = 0.0D;
      }
    }
    // A factor below 1 is squared, so 0.5 leaves each channel at 25%; lava is exempt.
    if (yDepth < 1.0D && !fluidState.isIn(FluidTags.LAVA)) {
      if (yDepth < 0.0D) {
        yDepth = 0.0D;
      }
      yDepth = yDepth * yDepth;
      red = (float) (red * yDepth);
      green = (float) (green * yDepth);
      blue = (float) (blue * yDepth);
    }
    if (darkness > 0.0F) {
      // At darkness 1, red keeps 70% and green and blue keep 60%.
      red = red * (1.0F - darkness) + red * 0.7F * darkness;
      green = green * (1.0F - darkness) + green * 0.6F * darkness;
      blue = blue * (1.0F - darkness) + blue * 0.6F * darkness;
    }
    if (fluidState.isIn(FluidTags.WATER)) {
      float vision = 0.0F;
      if (camera.getEntity() instanceof Animal) {
        vision = ((Animal) camera.getEntity()).getWaterVision();
      }
      // This is the scale that lifts the brightest channel to 1. It is infinite only when all
      // channels are 0, and stepping to the largest finite float keeps 0 * brightness at 0 instead
      // of NaN.
      float brightness = Math.min(1.0F / red, Math.min(1.0F / green, 1.0F / blue));
      if (Float.isInfinite(brightness)) {
        brightness = Math.nextAfter(brightness, 0.0D);
      }
      red = red * (1.0F - vision) + red * brightness * vision;
      green = green * (1.0F - vision) + green * brightness * vision;
      blue = blue * (1.0F - vision) + blue * brightness * vision;
    } else if (camera.getEntity() instanceof Entity2 && ((Entity2) camera.getEntity()).hasEffect(MobEffects.NIGHT_VISION)) {
      float gammaVisibility = GameRenderer.getNightVisionScale((Entity2) camera.getEntity(), partialTicks);
      float maxBrightness = Math.min(1.0F / red, Math.min(1.0F / green, 1.0F / blue));
      if (Float.isInfinite(maxBrightness)) {
        maxBrightness = Math.nextAfter(maxBrightness, 0.0D);
      }
      red = red * (1.0F - gammaVisibility) + red * maxBrightness * gammaVisibility;
      green = green * (1.0F - gammaVisibility) + green * maxBrightness * gammaVisibility;
      blue = blue * (1.0F - gammaVisibility) + blue * maxBrightness * gammaVisibility;
    }

    TextureSettings.setClearColor(red, green, blue, 0.0F);
    RenderSystem.clearColor(red, green, blue, 0.0F);
  }

  public static void setupExp2Fog() {
    // Sets exponential-squared mode with density 0; a later setupFog call switches back to linear.
    RenderSystem.fogDensity(0.0F);
    RenderSystem.fogMode(GlState.FogMode.EXP2);
  }

  public static void setupFogDefault(Camera camera, FogType type, float renderDistance, boolean thickFog) {
    setupFog(camera, type, renderDistance, thickFog, 0.0F);
  }

  public enum FogType {
    FOG_SKY,
    FOG_TERRAIN
  }
}
