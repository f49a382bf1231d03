/*
 * Client particle that starts with the velocity given at spawn, takes a fixed color and a swing
 * scale cut to three quarters, and draws its sprite from the source its nested factory passes in.
 * Its move override shifts the bounding box by the whole delta and syncs the position to it, with
 * no collision step between.
 */
package game.entity;

public class ChargedEntity extends FadingParticle2 {
  ChargedEntity(ClientLevel world, double d, double e, double f, double g, double h, double i,
      BlockPlacementFactory itemFactory) {
    super(world, d, e, f, itemFactory, -0.0005F);
    this.velX = g;
    this.velY = h;
    this.velZ = i;
    this.swingScale *= 0.75F;
    // nextInt(12) gives 0 to 11, so each particle lives 60 to 71 ticks.
    this.maxAge = 60 + this.random.nextInt(12);
    this.setFixedColor(15916745);
    this.setSprite(itemFactory);
  }

  @Override
  public void move(double d, double e, double f) {
    this.setBoundingBox(this.getBoundingBox().move(d, e, f));
    this.syncPosWithBox();
  }

  public static class ChargedEntityFactory implements Creator<ParticleType> {
    private final BlockPlacementFactory sprite;

    public ChargedEntityFactory(BlockPlacementFactory itemFactory) {
      this.sprite = itemFactory;
    }

    @Override
    public Particle create(ParticleType parameters, ClientLevel world, double d, double e,
        double f, double g, double h, double i) {
      return new ChargedEntity(world, d, e, f, g, h, i, this.sprite);
    }
  }
}
