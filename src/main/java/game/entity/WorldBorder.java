package game.entity;

/**
 * The square border of a level: a centre, a side length that may be moving from one size to
 * another over a time, and the warning and damage values that go with it.
 */
public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 6.0E7D;
    private double fromSize = 6.0E7D;
    private double targetSize = 6.0E7D;
    private long lerpStart;
    private long lerpTime;
    private double damagePerBlock = 0.2D;
    private double safeZone = 5.0D;
    private int warningTime = 15;
    private int warningBlocks = 5;

    public double getCenterX() {
        return this.centerX;
    }

    public double getCenterZ() {
        return this.centerZ;
    }

    public double getSize() {
        if (this.lerpTime <= 0L) {
            return this.size;
        }
        double progress = (double)(System.currentTimeMillis() - this.lerpStart) / (double)this.lerpTime;
        return progress >= 1.0D ? this.targetSize : this.fromSize + (this.targetSize - this.fromSize) * progress;
    }

    public double getTargetSize() {
        return this.lerpTime > 0L ? this.targetSize : this.size;
    }

    /** The milliseconds left of a move from one size to another; 0 when none is under way. */
    public long getLerpRemainingTime() {
        return this.lerpTime > 0L ? Math.max(0L, this.lerpStart + this.lerpTime - System.currentTimeMillis()) : 0L;
    }

    public double getMinX() {
        return this.getCenterX() - this.getSize() / 2.0D;
    }

    public double getMaxX() {
        return this.getCenterX() + this.getSize() / 2.0D;
    }

    public double getMinZ() {
        return this.getCenterZ() - this.getSize() / 2.0D;
    }

    public double getMaxZ() {
        return this.getCenterZ() + this.getSize() / 2.0D;
    }

    public boolean isWithinBounds(BlockPos pos) {
        return pos.getX() + 1 > this.getMinX() && pos.getX() < this.getMaxX() && pos.getZ() + 1 > this.getMinZ() && pos.getZ() < this.getMaxZ();
    }

    public boolean isWithinBorder(BlockPos pos) {
        return this.isWithinBounds(pos);
    }

    public double getDistanceToBorder(Entity entity) {
        double x = entity.getX();
        double z = entity.getZ();
        return Math.min(Math.min(x - this.getMinX(), this.getMaxX() - x), Math.min(z - this.getMinZ(), this.getMaxZ() - z));
    }

    /** Everything outside the border, from the bottom of the world to the top. */
    public VoxelShape getShape() {
        return VoxelShapes.combine(VoxelShapes.infinite, VoxelShapes.box(this.getMinX(), Double.NEGATIVE_INFINITY, this.getMinZ(), this.getMaxX(), Double.POSITIVE_INFINITY, this.getMaxZ()), BooleanOperator.ONLY_FIRST);
    }

    /** Ends a move from one size to another once its time has run out. */
    public void tick() {
        if (this.lerpTime > 0L && System.currentTimeMillis() - this.lerpStart >= this.lerpTime) {
            this.size = this.targetSize;
            this.lerpTime = 0L;
        }
    }

    public int getWarningTime() {
        return this.warningTime;
    }

    public int getWarningBlocks() {
        return this.warningBlocks;
    }

    public int getWarningDistance() {
        return this.warningBlocks;
    }

    /** Sets the centre. */
    public void setSize(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    /** Sets the side length at once. */
    public void setWidth(double size) {
        this.size = size;
        this.lerpTime = 0L;
    }

    /** Moves the side length from one size to another over the given milliseconds. */
    public void setBounds(double from, double to, long time) {
        this.fromSize = from;
        this.targetSize = to;
        this.lerpStart = System.currentTimeMillis();
        this.lerpTime = from == to ? 0L : time;
        this.size = from == to ? to : from;
    }

    public void setWarningTime(int warningTime) {
        this.warningTime = warningTime;
    }

    public void setWarningBlocks(int warningBlocks) {
        this.warningBlocks = warningBlocks;
    }

    public void setDamagePerBlock(double damagePerBlock) {
        this.damagePerBlock = damagePerBlock;
    }

    public void setSafeZone(double safeZone) {
        this.safeZone = safeZone;
    }

    /** The border values that a level's saved data keeps. */
    public static class Settings {
    }
}
