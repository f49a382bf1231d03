/*
 * Pairs two floats with five sound references (step, place, hit, fall, break) and publishes a
 * fixed set of shared instances as static constants, most built from same-named SoundEvents fields
 * and some mixing sounds from other sets. Fields are final and set once in the constructor, so no
 * constant's values can be reassigned. Getters hand back the stored values; the first float is
 * reachable as both slipperiness and volume, the second as both destroy time and pitch. A few
 * constants alias existing objects rather than building new ones.
 */
package game.entity;

public class Material2 {
   /**
    * Most constants here use 1.0 for both floats; in this first group pipeMaterial and
    * leafMaterial are the exceptions.
    */
   public static final Material2 airMaterial = new Material2(1.0F, 1.0F, SoundEvents.airStep, SoundEvents.airPlace, SoundEvents.airHit, SoundEvents.airFall, SoundEvents.airBreak);
   public static final Material2 grassMaterial = new Material2(1.0F, 1.0F, SoundEvents.grassStep, SoundEvents.grassPlace, SoundEvents.grassHit, SoundEvents.grassFall, SoundEvents.grassBreak);
   public static final Material2 dirtMaterial = new Material2(1.0F, 1.0F, SoundEvents.dirtStep, SoundEvents.dirtPlace, SoundEvents.dirtHit, SoundEvents.dirtFall, SoundEvents.dirtBreak);
   public static final Material2 stoneMaterial = new Material2(1.0F, 1.0F, SoundEvents.stoneStep, SoundEvents.stonePlace, SoundEvents.stoneHit, SoundEvents.stoneFall, SoundEvents.stoneBreak);
   /**
    * These iron sounds are reused in part by the cobble, wood, hay and tile constants below.
    */
   public static final Material2 ironMaterial = new Material2(1.0F, 1.0F, SoundEvents.ironStep, SoundEvents.ironPlace, SoundEvents.ironHit, SoundEvents.ironFall, SoundEvents.ironBreak);
   /**
    * brickMaterial reuses the barrier place, fall and break sounds.
    */
   public static final Material2 barrierMaterial = new Material2(1.0F, 1.0F, SoundEvents.barrierStep, SoundEvents.barrierPlace, SoundEvents.barrierHit, SoundEvents.barrierFall, SoundEvents.barrierBreak);
   /**
    * The second float is 1.5, so getPitch and getDestroyTime both return 1.5 here.
    */
   public static final Material2 pipeMaterial = new Material2(1.0F, 1.5F, SoundEvents.pipeStep, SoundEvents.pipePlace, SoundEvents.pipeHit, SoundEvents.pipeFall, SoundEvents.pipeBreak);
   /**
    * The first float is 0.3, returned by getSlipperiness and getVolume alike.
    */
   public static final Material2 leafMaterial = new Material2(0.3F, 1.0F, SoundEvents.leafStep, SoundEvents.leafPlace, SoundEvents.leafHit, SoundEvents.leafFall, SoundEvents.leafBreak);
   public static final Material2 netherMaterial = new Material2(1.0F, 1.0F, SoundEvents.netherStep, SoundEvents.netherPlace, SoundEvents.netherHit, SoundEvents.netherFall, SoundEvents.netherBreak);
   public static final Material2 iceMaterial = new Material2(1.0F, 1.0F, SoundEvents.iceStep, SoundEvents.icePlace, SoundEvents.iceHit, SoundEvents.iceFall, SoundEvents.iceBreak);
   public static final Material2 cactusMaterial = new Material2(1.0F, 1.0F, SoundEvents.cactusStep, SoundEvents.cactusPlace, SoundEvents.cactusHit, SoundEvents.cactusFall, SoundEvents.cactusBreak);
   public static final Material2 mirrorMaterial = new Material2(1.0F, 1.0F, SoundEvents.mirrorStep, SoundEvents.mirrorPlace, SoundEvents.mirrorHit, SoundEvents.mirrorFall, SoundEvents.mirrorBreak);
   public static final Material2 plantMaterial = new Material2(1.0F, 1.0F, SoundEvents.plantStep, SoundEvents.plantPlace, SoundEvents.plantHit, SoundEvents.plantFall, SoundEvents.plantBreak);
   /**
    * Static fields initialize in textual order and shortMaterial aliases this one, so this
    * declaration must stay above it; the alias is the same object, so == between the two holds.
    */
   public static final Material2 defaultMaterial = new Material2(1.0F, 1.0F, SoundEvents.defaultStep, SoundEvents.defaultPlace, SoundEvents.defaultHit, SoundEvents.defaultFall, SoundEvents.defaultBreak);
   /**
    * Named by Blocks' helpers without sounds of their own: they sound as the default.
    */
   public static final Material2 shortMaterial = defaultMaterial;
   /**
    * Block materials that Blocks' helpers name under this class. The block table builds every
    * plain block of BlockStateFlags.FLAGS_1, so these are FLAGS_1 as well.
    */
   public static final BlockStateFlags mushMaterial = BlockStateFlags.FLAGS_1;
   /**
    * All six names refer to one FLAGS_1 object, so they are equal by reference.
    */
   public static final BlockStateFlags weirdMaterial = BlockStateFlags.FLAGS_1;
   public static final BlockStateFlags books = BlockStateFlags.FLAGS_1;
   public static final BlockStateFlags spreadMaterial = BlockStateFlags.FLAGS_1;
   public static final BlockStateFlags hiddenMaterial = BlockStateFlags.FLAGS_1;
   public static final BlockStateFlags fillMaterial = BlockStateFlags.FLAGS_1;
   /**
    * Iron step, place, fall and break sounds, with only the hit sound swapped for cobbleHit.
    */
   public static final Material2 cobbleMaterial = new Material2(1.0F, 1.0F, SoundEvents.ironStep, SoundEvents.ironPlace, SoundEvents.cobbleHit, SoundEvents.ironFall, SoundEvents.ironBreak);
   public static final Material2 bytefurMaterial = new Material2(1.0F, 1.0F, SoundEvents.bytefurStep, SoundEvents.bytefurPlace, SoundEvents.bytefurHit, SoundEvents.bytefurFall, SoundEvents.bytefurBreak);

   /**
    * Own step and hit sounds over iron place, fall and break; hayMaterial below follows the same
    * pattern.
    */
   public static final Material2 woodMaterial = new Material2(1.0F, 1.0F, SoundEvents.woodStep, SoundEvents.ironPlace, SoundEvents.woodHit, SoundEvents.ironFall, SoundEvents.ironBreak);
   public static final Material2 hayMaterial = new Material2(1.0F, 1.0F, SoundEvents.hayStep, SoundEvents.ironPlace, SoundEvents.hayHit, SoundEvents.ironFall, SoundEvents.ironBreak);
   /**
    * The default sound set except for the hit sound, which comes from hay.
    */
   public static final Material2 furMaterial = new Material2(1.0F, 1.0F, SoundEvents.defaultStep, SoundEvents.defaultPlace, SoundEvents.hayHit, SoundEvents.defaultFall, SoundEvents.defaultBreak);
   /**
    * Iron step, fall and break, tilePlace for placing, and the same cobbleHit as cobbleMaterial.
    */
   public static final Material2 tileMaterial = new Material2(1.0F, 1.0F, SoundEvents.ironStep, SoundEvents.tilePlace, SoundEvents.cobbleHit, SoundEvents.ironFall, SoundEvents.ironBreak);
   /**
    * Vine, ladder and cloth each use their own five sounds with both floats at 1.0.
    */
   public static final Material2 vineMaterial = new Material2(1.0F, 1.0F, SoundEvents.vineStep, SoundEvents.vinePlace, SoundEvents.vineHit, SoundEvents.vineFall, SoundEvents.vineBreak);
   /**
    * Own step and hit sounds; placing, falling and breaking reuse the barrier sounds.
    */
   public static final Material2 brickMaterial = new Material2(1.0F, 1.0F, SoundEvents.brickStep, SoundEvents.barrierPlace, SoundEvents.brickHit, SoundEvents.barrierFall, SoundEvents.barrierBreak);
   public static final Material2 ladderMaterial = new Material2(1.0F, 1.0F, SoundEvents.ladderStep, SoundEvents.ladderPlace, SoundEvents.ladderHit, SoundEvents.ladderFall, SoundEvents.ladderBreak);
   public static final Material2 clothMaterial = new Material2(1.0F, 1.0F, SoundEvents.clothStep, SoundEvents.clothPlace, SoundEvents.clothHit, SoundEvents.clothFall, SoundEvents.clothBreak);
   /**
    * Own step, hit and fall sounds, with grass sounds for placing and breaking.
    */
   public static final Material2 bedMaterial = new Material2(1.0F, 1.0F, SoundEvents.bedStep, SoundEvents.grassPlace, SoundEvents.bedHit, SoundEvents.bedFall, SoundEvents.grassBreak);
   /**
    * From here to the end each constant uses its own sound set with both floats at 1.0, except
    * lanternHalfMaterial.
    */
   public static final Material2 glassMaterial = new Material2(1.0F, 1.0F, SoundEvents.glassStep, SoundEvents.glassPlace, SoundEvents.glassHit, SoundEvents.glassFall, SoundEvents.glassBreak);
   public static final Material2 clayMaterial = new Material2(1.0F, 1.0F, SoundEvents.clayStep, SoundEvents.clayPlace, SoundEvents.clayHit, SoundEvents.clayFall, SoundEvents.clayBreak);
   public static final Material2 gravelMaterial = new Material2(1.0F, 1.0F, SoundEvents.gravelStep, SoundEvents.gravelPlace, SoundEvents.gravelHit, SoundEvents.gravelFall, SoundEvents.gravelBreak);
   public static final Material2 coralMaterial = new Material2(1.0F, 1.0F, SoundEvents.coralStep, SoundEvents.coralPlace, SoundEvents.coralHit, SoundEvents.coralFall, SoundEvents.coralBreak);
   public static final Material2 slimeMaterial = new Material2(1.0F, 1.0F, SoundEvents.slimeStep, SoundEvents.slimePlace, SoundEvents.slimeHit, SoundEvents.slimeFall, SoundEvents.slimeBreak);
   public static final Material2 honeyMaterial = new Material2(1.0F, 1.0F, SoundEvents.honeyStep, SoundEvents.honeyPlace, SoundEvents.honeyHit, SoundEvents.honeyFall, SoundEvents.honeyBreak);
   public static final Material2 chainMaterial = new Material2(1.0F, 1.0F, SoundEvents.chainStep, SoundEvents.chainPlace, SoundEvents.chainHit, SoundEvents.chainFall, SoundEvents.chainBreak);
   public static final Material2 lanternMaterial = new Material2(1.0F, 1.0F, SoundEvents.lanternStep, SoundEvents.lanternPlace, SoundEvents.lanternHit, SoundEvents.lanternFall, SoundEvents.lanternBreak);
   /**
    * Same five sounds as lanternMaterial but a second float of 0.5, so pitch and destroy time read
    * 0.5; the two are distinct objects.
    */
   public static final Material2 lanternHalfMaterial = new Material2(1.0F, 0.5F, SoundEvents.lanternStep, SoundEvents.lanternPlace, SoundEvents.lanternHit, SoundEvents.lanternFall, SoundEvents.lanternBreak);
   public static final Material2 basaltMaterial = new Material2(1.0F, 1.0F, SoundEvents.basaltStep, SoundEvents.basaltPlace, SoundEvents.basaltHit, SoundEvents.basaltFall, SoundEvents.basaltBreak);
   public static final Material2 scaffoldMaterial = new Material2(1.0F, 1.0F, SoundEvents.scaffoldStep, SoundEvents.scaffoldPlace, SoundEvents.scaffoldHit, SoundEvents.scaffoldFall, SoundEvents.scaffoldBreak);
   public static final Material2 soulMaterial = new Material2(1.0F, 1.0F, SoundEvents.soulStep, SoundEvents.soulPlace, SoundEvents.soulHit, SoundEvents.soulFall, SoundEvents.soulBreak);
   public static final Material2 fungusMaterial = new Material2(1.0F, 1.0F, SoundEvents.fungusStep, SoundEvents.fungusPlace, SoundEvents.fungusHit, SoundEvents.fungusFall, SoundEvents.fungusBreak);
   public static final Material2 rootMaterial = new Material2(1.0F, 1.0F, SoundEvents.rootStep, SoundEvents.rootPlace, SoundEvents.rootHit, SoundEvents.rootFall, SoundEvents.rootBreak);
   public static final Material2 sproutMaterial = new Material2(1.0F, 1.0F, SoundEvents.sproutStep, SoundEvents.sproutPlace, SoundEvents.sproutHit, SoundEvents.sproutFall, SoundEvents.sproutBreak);
   public static final Material2 oreMaterial = new Material2(1.0F, 1.0F, SoundEvents.oreStep, SoundEvents.orePlace, SoundEvents.oreHit, SoundEvents.oreFall, SoundEvents.oreBreak);
   public static final Material2 debrisMaterial = new Material2(1.0F, 1.0F, SoundEvents.debrisStep, SoundEvents.debrisPlace, SoundEvents.debrisHit, SoundEvents.debrisFall, SoundEvents.debrisBreak);
   public static final Material2 lodestoneMaterial = new Material2(1.0F, 1.0F, SoundEvents.lodestoneStep, SoundEvents.lodestonePlace, SoundEvents.lodestoneHit, SoundEvents.lodestoneFall, SoundEvents.lodestoneBreak);
   public static final Material2 berryMaterial = new Material2(1.0F, 1.0F, SoundEvents.berryStep, SoundEvents.berryPlace, SoundEvents.berryHit, SoundEvents.berryFall, SoundEvents.berryBreak);
   public static final Material2 stemMaterial = new Material2(1.0F, 1.0F, SoundEvents.stemStep, SoundEvents.stemPlace, SoundEvents.stemHit, SoundEvents.stemFall, SoundEvents.stemBreak);
   public static final Material2 kelpMaterial = new Material2(1.0F, 1.0F, SoundEvents.kelpStep, SoundEvents.kelpPlace, SoundEvents.kelpHit, SoundEvents.kelpFall, SoundEvents.kelpBreak);
   public static final Material2 shroomMaterial = new Material2(1.0F, 1.0F, SoundEvents.shroomStep, SoundEvents.shroomPlace, SoundEvents.shroomHit, SoundEvents.shroomFall, SoundEvents.shroomBreak);

   /**
    * Public and also returned by getSlipperiness and getVolume, so reads through any of the three
    * see one value.
    */
   public final float slipperiness;
   /**
    * The five sound fields are private, reached only through getters, and cannot be replaced after
    * construction.
    */
   private final ResourceHolder stepSound;
   private final ResourceHolder placeSound;
   private final ResourceHolder hitSound;
   private final ResourceHolder fallSound;
   private final ResourceHolder breakSound;
   /**
    * Returned by both getDestroyTime and getPitch.
    */
   public final float destroyTime;

   /**
    * Argument order is the two floats, then step, place, hit, fall and break; every constant above
    * passes sounds in that order, so swapping two arguments silently changes which sound each
    * getter returns.
    */
   public Material2(float slipperiness, float destroyTime, ResourceHolder stepSound, ResourceHolder placeSound, ResourceHolder hitSound, ResourceHolder fallSound, ResourceHolder breakSound) {
      this.slipperiness = slipperiness;
      this.destroyTime = destroyTime;
      this.stepSound = stepSound;
      this.placeSound = placeSound;
      this.hitSound = hitSound;
      this.fallSound = fallSound;
      this.breakSound = breakSound;
   }

   /** The first value, which part of the callers read as the sounds' volume. */
   public float getVolume() {
      // For leafMaterial this gives 0.3.
      return this.slipperiness;
   }

   /** The second value, which part of the callers read as the sounds' pitch. */
   public float getPitch() {
      // Shares its field with getDestroyTime, so a material's pitch and destroy time cannot
      // differ; lanternHalfMaterial gives 0.5 for both.
      return this.destroyTime;
   }

   /**
    * Same value as getPitch; pipeMaterial returns 1.5.
    */
   public float getDestroyTime() {
      return this.destroyTime;
   }

   public ResourceHolder getHitSound() {
      return this.hitSound;
   }

   public ResourceHolder getSoundType() {
      // Returns the fall sound, which no other getter exposes.
      return this.fallSound;
   }

   public ResourceHolder getStepSound() {
      return this.stepSound;
   }

   public float getSlipperiness() {
      return this.slipperiness;
   }

   public ResourceHolder getPlaceSound() {
      return this.placeSound;
   }

   public ResourceHolder getBreakSound() {
      return this.breakSound;
   }

}
