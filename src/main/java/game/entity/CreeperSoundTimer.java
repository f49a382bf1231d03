/*
 * Each update lowers a cooldown, and once it is at or below zero while the player is alive it
 * draws a random float from the WorldBase at entity.values[26]. It then plays at most one ambient
 * sound through eventBus.
 */
package game.entity;

public class CreeperSoundTimer implements Updatable{

    private final LocalPlayer entity;
    private final InputEvent eventBus;

    private int cooldown = 0;

    public CreeperSoundTimer(LocalPlayer sender, InputEvent bus) {
        this.entity = sender;
        this.eventBus = bus;
    }

    @Override
    public void update() {
        this.cooldown--;
        if(this.cooldown <= 0 && this.entity.isAlive()) {
            float power = ((WorldBase) this.entity.values[26]).random.nextFloat();
            // The thresholds nest, so about 0.01%, 0.09% and 0.9% of draws pick the ultra-rare,
            // rare and addition sounds.
            if(power < 0.0001f) {
                this.cooldown = 0;
                this.eventBus.play(new ArmorTicks.ArmorEffectPlayer(this.entity, SoundEvents.AMBIENT_ULTRA_RARE));
            }else if(power < 0.001f){
                this.cooldown = 0;
                this.eventBus.play(new ArmorTicks.ArmorEffectPlayer(this.entity, SoundEvents.AMBIENT_RARE));
            }else if(power < 0.01f){
                this.cooldown = 0;
                this.eventBus.play(new ArmorTicks.ArmorEffectPlayer(this.entity, SoundEvents.AMBIENT_ADDITION));
            }
        }
    }
}
