/*
 * Holds one effect's state. update merges a newly applied instance into an existing one, tick
 * counts the duration down, and compareTo orders effects. save and load pair through a compound
 * tag under fixed keys. The copy constructor carries every field, including permanent, which the
 * other constructors leave false.
 */
package game.entity;

/**
 * One status effect on a living entity: which effect, how long it has left in ticks, and how
 * strong it is (amplifier 0 is level I).
 */
public class EffectInstance implements Comparable<EffectInstance> {
   private final ItemIcon effect;
   private int duration;
   private int amplifier;
   private boolean ambient;
   private boolean visible;
   private boolean showIcon;
   private boolean permanent;

   public EffectInstance(ItemIcon effect) {
      // No duration, and amplifier 0.
      this(effect, 0, 0);
   }

   public EffectInstance(ItemIcon effect, int duration) {
      this(effect, duration, 0);
   }

   public EffectInstance(ItemIcon effect, int duration, int amplifier) {
      // By default the effect is not ambient, and both its particles and its icon show.
      this(effect, duration, amplifier, false, true);
   }

   public EffectInstance(ItemIcon effect, int duration, int amplifier, boolean ambient, boolean visible) {
      // The icon follows the particle flag unless it is given separately.
      this(effect, duration, amplifier, ambient, visible, visible);
   }

   public EffectInstance(ItemIcon effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
      this.effect = effect;
      this.duration = duration;
      this.amplifier = amplifier;
      this.ambient = ambient;
      this.visible = visible;
      this.showIcon = showIcon;
   }

   public EffectInstance(EffectInstance other) {
      this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
      this.permanent = other.permanent;
   }

   /** Writes the effect, by its registry id, and its state into the tag; see load. */
   public CompoundTag save(CompoundTag tag) {
      tag.putInt("Id", ItemIcon.getId(this.effect));
      tag.putInt("Duration", this.duration);
      tag.putInt("Amplifier", this.amplifier);
      tag.putBoolean("Ambient", this.ambient);
      tag.putBoolean("ShowParticles", this.visible);
      tag.putBoolean("ShowIcon", this.showIcon);
      return tag;
   }

   /** The effect that save wrote into the tag, or null when its id names no effect. */
   public static MobEffectInstance load(CompoundTag tag) {
      // The effect is looked up in the registry by the same id that save writes.
      ItemIcon effect = ItemIcon.byId(tag.getInt("Id"));
      return effect == null ? null : new MobEffectInstance(effect, tag.getInt("Duration"), tag.getInt("Amplifier"), tag.getBoolean("Ambient"), tag.getBoolean("ShowParticles"), tag.getBoolean("ShowIcon"));
   }

   public ItemIcon getType() {
      return this.getEffect();
   }

   public int getRank() {
      return this.getAmplifier();
   }

   public int getTickCount() {
      return this.getDuration();
   }

   /** Option A of the effect packet: the effect is ambient. */
   public boolean isOptionA() {
      return this.isAmbient();
   }

   /** Option B of the effect packet: its particles show. */
   public boolean isOptionB() {
      return this.isVisible();
   }

   /** Option C of the effect packet: its icon shows. */
   public boolean isOptionC() {
      return this.showIcon();
   }

   public ItemIcon getEffect() {
      return this.effect;
   }

   public int getDuration() {
      return this.duration;
   }

   public int getAmplifier() {
      return this.amplifier;
   }

   public boolean isAmbient() {
      return this.ambient;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public boolean showIcon() {
      return this.showIcon;
   }

   public boolean isPermanent() {
      return this.permanent;
   }

   /** Whether the effect lasts without a count of ticks, as a permanent one does. */
   public boolean isInfinite() {
      return this.isPermanent();
   }

   public void setPermanent(boolean permanent) {
      this.permanent = permanent;
   }

   /**
    * Takes over the other instance where it is stronger, or as strong and longer; returns whether
    * anything changed.
    */
   public boolean update(EffectInstance other) {
      boolean changed = false;
      if (other.amplifier > this.amplifier) {
         this.amplifier = other.amplifier;
         this.duration = other.duration;
         changed = true;
      } else if (other.amplifier == this.amplifier && this.duration < other.duration) {
         this.duration = other.duration;
         changed = true;
      }
      // The three flags are taken from the other instance whichever one is stronger, and each
      // difference counts as a change.
      if (other.ambient != this.ambient) {
         this.ambient = other.ambient;
         changed = true;
      }
      if (other.visible != this.visible) {
         this.visible = other.visible;
         changed = true;
      }
      if (other.showIcon != this.showIcon) {
         this.showIcon = other.showIcon;
         changed = true;
      }
      return changed;
   }

   /** Counts one tick down; returns whether the effect is still on. */
   public boolean tick() {
      // A permanent effect neither counts down nor ends through tick.
      if (this.permanent) {
         return true;
      }
      // The guard keeps the duration from going below zero, and an instance with duration 0
      // reports that it has ended at once.
      if (this.duration > 0) {
         this.duration--;
      }
      return this.duration > 0;
   }

   public String getDescriptionId() {
      return String.valueOf(this.effect);
   }

   @Override
   public String toString() {
      return this.getDescriptionId() + (this.amplifier > 0 ? " x " + (this.amplifier + 1) : "") + ", Duration: " + this.duration;
   }

   @Override
   public int compareTo(EffectInstance other) {
      if (this.ambient != other.ambient) {
         // Ambient effects sort after non-ambient ones.
         return this.ambient ? 1 : -1;
      }
      // The arguments are reversed, so within each group the longest duration comes first: 200
      // sorts before 100.
      return Integer.compare(other.duration, this.duration);
   }
}
