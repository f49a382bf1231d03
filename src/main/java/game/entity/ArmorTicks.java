/*
 * Holds two ambient sounds tied to a local player. The one-shot sound stops as soon as values[18]
 * is true or the player leaves water, while the looping underwater sound ramps its volume with a
 * tick counter.
 */
package game.entity;

public class ArmorTicks {

    public static class ArmorEffectPlayer extends AbstractToggleableEntity {
        private final LocalPlayer effects;

        protected ArmorEffectPlayer(LocalPlayer effect, ResourceHolder location) {
            super(location, Context.AMBIENT);
            this.effects = effect;
            this.looping = false;
            this.delay = 0;
            this.volume = 1.0F;
            this.priority = true;
            this.relative = true;
        }

        @Override
        public void update() {
            if ((Boolean) this.effects.values[18] || !this.effects.isUnderWater()) {
                this.stop();
            }

        }
    }

    public static class ArmorEffectFader extends AbstractToggleableEntity {
        private final LocalPlayer effects;
        /**
         * Starts at 0, so the loop begins silent and needs 40 underwater updates to reach full
         * volume.
         */
        private int fadeTicks;

        public ArmorEffectFader(LocalPlayer player) {
            super(SoundEvents.UNDERWATER_LOOP, Context.AMBIENT);
            this.effects = player;
            this.looping = true;
            this.delay = 0;
            this.volume = 1.0F;
            this.priority = true;
            this.relative = true;
        }

        @Override
        public void update() {
            if ((Boolean) this.effects.values[18] || this.fadeTicks < 0) {
                this.stop();
            } else {
                // fades in while under water, fades out twice as fast otherwise
                if (this.effects.isUnderWater()) {
                    ++this.fadeTicks;
                } else {
                    this.fadeTicks -= 2;
                }

                // The cap of 40 puts peak volume at 1.0, while the counter may drop below zero.
                // Example: from 40, twenty updates out of water reach 0, the next gives -2 and
                // volume 0, and the one after stops the sound.
                this.fadeTicks = Math.min(this.fadeTicks, 40);
                this.volume = Math.max(0.0F, Math.min((float)this.fadeTicks / 40.0F, 1.0F));
            }

        }
    }
}
