package game.entity;

public abstract class AbstractAnimationState extends AbstractToggleableEntity {
    protected final Bee state;
    private boolean cancelled;
    @Override
    public void update() {
        // Once the delegate is queued, cancelled is set and never cleared here. Every later update
        // therefore ends in setDone.
        if(this.shouldAnimate() && !this.isDone()) {
            Minecraft.getInstance().getSoundManager().playMoving(this.createDelegate());
            cancelled = true;
        }
        // fields[18] has to hold a Boolean. Any other type throws on the cast, and null throws on
        // unboxing.
        if(!(Boolean) state.fields[18] && !cancelled) {
            this.posX = (float) this.state.getX();
            this.posY = (float) this.state.getY();
            this.posZ = (float) this.state.getZ();
            float i = MathHelper.sqrt(Entity.getHorizontalDistanceSqr(this.state.getVelocity()));
            // Below a horizontal speed of 0.01 pitch and volume drop to 0. The clamps keep the pitch
            // within 1.1–1.5 on the ground or 0.7–1.1 in the air, and keep the volume within 0–1.2.
            if(i >= .01) {
                this.pitch = MathHelper.clamp(MathHelper.lerp(i, this.getFrontScale(), this.getBackScale()), this.getFrontScale(), this.getBackScale());
                this.volume = MathHelper.clamp(MathHelper.lerp(i, 0.0F, 0.5F), 0.0F, 1.2F);
            } else {
                this.pitch = 0.0F;
                this.volume = 0.0F;
            }
        } else {
            this.setDone();
        }
    }
    protected abstract AbstractToggleableEntity createDelegate();
    protected abstract boolean shouldAnimate();
    @Override
    public boolean isAnimated() {
        return true;
    }
    private float getFrontScale() {
        return this.state.isOnGround() ? 1.1F : 0.7F;
    }
    @Override
    public boolean isAvailable() {
        return !state.isRemoved();
    }
    public AbstractAnimationState(final Bee state, final SoundEvent resourceHolder, final Context context) {
        super(resourceHolder, context);
        this.state = state;
        // Seeding the previous position gives the first update a starting point.
        this.posX = (float) this.state.getX();
        this.posY = (float) this.state.getY();
        this.posZ = (float) this.state.getZ();
        this.stopped = true;
        this.delay = 0;
        this.volume = 0.0F;
    }
    private float getBackScale() {
        return this.state.isOnGround() ? 1.5F : 1.1F;
    }
}
