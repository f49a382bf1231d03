/*
 * Holds a boss bar's state: a fixed UUID, plus a name, progress, colour, overlay and three
 * screen-effect flags that the setters change freely. The three flags start false. Their setters
 * return the bar, so calls can be chained.
 */
package game.entity;

import java.util.UUID;

/**
 * A boss bar: its name, how full it is, its colour and notches, and what it does to the screen.
 */
public class AbstractBossBar {
   /**
    * Set at construction and the only field without a setter.
    */
   private final UUID uuid;
   protected TextComponent name;
   protected float progress;
   protected AbstractBossBar.Color color;
   protected AbstractBossBar.Overlay overlay;
   protected boolean darkenScreen;
   protected boolean playBossMusic;
   protected boolean createWorldFog;

   public AbstractBossBar(UUID uuid, TextComponent name, AbstractBossBar.Color color, AbstractBossBar.Overlay overlay) {
      this.uuid = uuid;
      this.name = name;
      this.color = color;
      this.overlay = overlay;
      // A new bar shows full until setProgress is first called; AbilityState calls it on each join
      // and removal.
      this.progress = 1.0F;
   }

   public UUID getUuid() {
      return this.uuid;
   }

   public TextComponent getName() {
      return this.name;
   }

   public void setName(TextComponent name) {
      this.name = name;
   }

   public float getProgress() {
      return this.progress;
   }

   public void setProgress(float progress) {
      // Stored as given, with no clamping to 0 to 1.
      this.progress = progress;
   }

   public AbstractBossBar.Color getColor() {
      return this.color;
   }

   public void setColor(AbstractBossBar.Color color) {
      this.color = color;
   }

   public AbstractBossBar.Overlay getOverlay() {
      return this.overlay;
   }

   public void setOverlay(AbstractBossBar.Overlay overlay) {
      this.overlay = overlay;
   }

   public boolean shouldDarkenScreen() {
      return this.darkenScreen;
   }

   public AbstractBossBar setDarkenScreen(boolean darkenScreen) {
      this.darkenScreen = darkenScreen;
      return this;
   }

   public boolean shouldPlayBossMusic() {
      return this.playBossMusic;
   }

   public AbstractBossBar setPlayBossMusic(boolean playBossMusic) {
      this.playBossMusic = playBossMusic;
      return this;
   }

   public boolean shouldCreateWorldFog() {
      return this.createWorldFog;
   }

   public AbstractBossBar setCreateWorldFog(boolean createWorldFog) {
      this.createWorldFog = createWorldFog;
      return this;
   }

   public static enum Color {
      PINK,
      BLUE,
      RED,
      GREEN,
      YELLOW,
      PURPLE,
      WHITE;
   }

   public static enum Overlay {
      PROGRESS,
      NOTCHED_6,
      /**
       * The overlay that AbilityState's raid bar is built with.
       */
      NOTCHED_10,
      NOTCHED_12,
      NOTCHED_20;
   }
}
