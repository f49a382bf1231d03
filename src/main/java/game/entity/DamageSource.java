/*
 * Describes a kind of damage as a type name plus flags such as projectile, explosion, fire, magic,
 * difficulty scaling and armor bypass, set by chained setters when the source is built. Shared
 * sources are built once as static fields. Factory methods build per-hit sources that wrap
 * attacker and projectile in subclasses. The base class reports no entity and no location, and
 * getDeathMessage turns damageType into a translation key.
 */
package game.entity;

public class DamageSource {
   public static final DamageSource inFire = (new DamageSource("inFire")).setArmorBypassed().setMagic();
   public static final DamageSource lightningBolt = new DamageSource("lightningBolt");
   public static final DamageSource onFire = (new DamageSource("onFire")).setArmorBypassed().setMagic();
   public static final DamageSource lava = (new DamageSource("lava")).setMagic();
   public static final DamageSource hotFloor = (new DamageSource("hotFloor")).setMagic();
   public static final DamageSource inWall = (new DamageSource("inWall")).setArmorBypassed();
   public static final DamageSource cramming = (new DamageSource("cramming")).setArmorBypassed();
   public static final DamageSource drown = (new DamageSource("drown")).setArmorBypassed();
   public static final DamageSource starve = (new DamageSource("starve")).setArmorBypassed().setAbsolute();
   public static final DamageSource cactus = new DamageSource("cactus");
   public static final DamageSource fall = (new DamageSource("fall")).setArmorBypassed();
   /**
    * Refers to the same object as fall, so either name matches by reference.
    */
   public static final DamageSource FALL = fall;
   public static final DamageSource flyIntoWall = (new DamageSource("flyIntoWall")).setArmorBypassed();
   public static final DamageSource outOfWorld = (new DamageSource("outOfWorld")).setArmorBypassed().setFire();
   public static final DamageSource generic = (new DamageSource("generic")).setArmorBypassed();
   public static final DamageSource magicSource = (new DamageSource("magic")).setArmorBypassed().setScaled();
   public static final DamageSource wither = (new DamageSource("wither")).setArmorBypassed();
   public static final DamageSource anvil = new DamageSource("anvil");
   public static final DamageSource fallingBlock = new DamageSource("fallingBlock");
   public static final DamageSource dragonBreath = (new DamageSource("dragonBreath")).setArmorBypassed();
   public static final DamageSource dryout = new DamageSource("dryout");
   public static final DamageSource sweetBerryBush = new DamageSource("sweetBerryBush");
   /**
    * Set only by setArmorBypassed and read back by isArmorBypassed.
    */
   private boolean damageAllowedInCreativeMode;
   private boolean damageIsAbsolute;
   private boolean ignoresInvulnerability;
   /**
    * Exhaustion per hit. It stays 0.1 unless setArmorBypassed or setAbsolute sets it to 0, as with
    * starve, which calls both.
    */
   private float hungerDamage = 0.1F;
   private boolean fireDamage;
   private boolean projectile;
   private boolean difficultyScaled;
   private boolean magicDamage;
   private boolean explosion;
   public final String damageType;

   public boolean isArmorBypassed() {
      return this.damageAllowedInCreativeMode;
   }

   /**
    * Defines the amount of exhaustion caused by this DamageSource.
    */
   public float getExhaustion() {
      return this.hungerDamage;
   }

   public boolean isFire() {
      return this.fireDamage;
   }

   public String getDamageType() {
      return this.damageType;
   }

   public static DamageSource mobAttack(Entity2 mob) {
      // Passes the mob as both arguments.
      return mobAttack(mob, mob);
   }

   public static DamageSource mobAttack(Entity mob, Entity2 entity) {
      return new DeathMessage("mob", mob, entity);
   }

   public static DamageSource playerAttack(Animal player) {
      return (new EntityDamage("player", player));
   }

   public static DamageSource arrow(AbstractArrow arrow, Entity entity) {
      // arrow, trident, witherSkull and thrown each wrap two entities in a DeathMessage and set
      // the projectile flag, while fireworks sets the explosion flag instead.
      return (new DeathMessage("arrow", arrow, entity)).setProjectile();
   }

   public static DamageSource trident(Entity firedTridentEntity, Entity trident) {
      return (new DeathMessage("trident", firedTridentEntity, trident)).setProjectile();
   }
   public static DamageSource fireworks(FireworkEntity fireworkEntity, Entity firework) {
      return (new DeathMessage("fireworks", fireworkEntity, firework)).setExplosion();
   }
   public static DamageSource mobMeleeAttack(Entity2 livingEntity) {
      return new EntityDamage("mob", livingEntity);
   }

   public static DamageSource fireball(AbstractItemEntity fireball, Entity firedFireBallEntity) {
      // With no shooter the type is onFire and the fireball fills both roles; otherwise the type
      // is fireball and the shooter is credited. Both are magic projectiles.
      return (firedFireBallEntity == null ? (new DeathMessage("onFire", fireball, fireball)).setMagic().setProjectile() : (new DeathMessage("fireball", fireball, firedFireBallEntity)).setMagic().setProjectile());
   }

   public static DamageSource witherSkull(FlaggedMob skull, Entity witherEntity) {
      return (new DeathMessage("witherSkull", skull, witherEntity)).setProjectile();
   }

   public static DamageSource thrown(Entity entity, Entity source) {
      return (new DeathMessage("thrown", entity, source)).setProjectile();
   }

   public static DamageSource indirectMagic(Entity entity, Entity source) {
      // Bypasses armor, which also sets exhaustion to 0, and scales with difficulty.
      return (new DeathMessage("indirectMagic", entity, source)).setArmorBypassed().setScaled();
   }

   public static DamageSource thorns(Entity entity) {
      return (new EntityDamage("thorns", entity)).setThorns().setScaled();
   }

   public static DamageSource sting(Entity2 entity) {
      return new EntityDamage("sting", entity);
   }

   public Vec3 getLocation() {
      return null;
   }

   public boolean isScaled() {
      return this.difficultyScaled;
   }

   public DamageSource setProjectile() {
      this.projectile = true;
      return this;
   }

   public DamageSource setExplosion() {
      this.explosion = true;
      return this;
   }

   public boolean isExplosion() {
      return this.explosion;
   }

   public static DamageSource badRespawnPoint() {
      return new BadRespawnPointDeath();
   }

   public static DamageSource explosion(Entity2 entity) {
      // A known exploder yields type explosion.player tied to that entity, and null yields a plain
      // explosion source. Both ignore invulnerability and carry the explosion flag.
      return entity != null ? (new EntityDamage("explosion.player", entity)).setIgnoreInvulnerability().setExplosion() : (new DamageSource("explosion")).setIgnoreInvulnerability().setExplosion();
   }

   public static DamageSource explosionFrom(Explosion explosion) {
      // A null explosion falls through to the null-exploder branch of explosion.
      return explosion(explosion != null ? explosion.getExploder() : null);
   }

   public boolean isProjectile() {
      return this.projectile;
   }

   /**
    * Any armor worn or held will have no effect.
    */
   protected DamageSource setArmorBypassed() {
      this.damageAllowedInCreativeMode = true;
      // Armor-bypassing sources such as drown therefore cost no hunger.
      this.hungerDamage = 0.0F;
      return this;
   }

   protected DamageSource(String s) {
      this.damageType = s;
   }

   /** The entity that struck: the projectile for a shot, else the attacker. */
   public Entity getDirectEntity() {
      return this.getEntity();
   }

   public Entity getSourceEntity() {
      return this.getEntity();
   }

   protected DamageSource setMagic() {
      this.magicDamage = true;
      return this;
   }

   public boolean isMagic() {
      return this.magicDamage;
   }

   public Entity getEntity() {
      // Base sources have no entity, so getDirectEntity, getSourceEntity and isFromSpecialMob get
      // null here unless a subclass overrides this.
      return null;
   }

   public boolean isFromSpecialMob() {
      Entity entity = this.getEntity();
      // instanceof is false for null, so a source with no entity returns false without reading
      // playerFields.
      return entity instanceof Animal && ((ChangeInfo)((Animal)entity).playerFields[5]).instabuild;
   }

   public DamageSource setIgnoreInvulnerability() {
      this.ignoresInvulnerability = true;
      return this;
   }

   protected DamageSource setAbsolute() {
      this.damageIsAbsolute = true;
      this.hungerDamage = 0.0F;
      return this;
   }

   public boolean isIgnoreInvulnerability() {
      return this.ignoresInvulnerability;
   }

   public DamageSource setScaled() {
      this.difficultyScaled = true;
      return this;
   }

   protected DamageSource setFire() {
      this.fireDamage = true;
      return this;
   }

   public boolean isAbsolute() {
      return this.damageIsAbsolute;
   }

   public TextComponent getDeathMessage(Entity2 entity) {
      Entity2 livingentity = entity.getAttackingEntity();
      String s = "death.attack." + this.damageType;
      String s1 = s + ".player";
      // Adds .player when the victim has an attacker. E.g. fall with an attacker gives
      // death.attack.fall.player with the victim's and attacker's names; without one it gives
      // death.attack.fall with the victim's name only.
      return livingentity != null ? new TranslatableText(s1, entity.getDisplayName(), livingentity.getDisplayName()) : new TranslatableText(s, entity.getDisplayName());
   }

   @Override
   public String toString() {
      return "DamageSource (" + this.damageType + ")";
   }
}
