/*
 * Schooling logic for mobs: each mob may follow a leader, and groupSize counts a mob plus its
 * followers, starting at 1. joinGroup and leaveGroup keep the leader's count in step with follower
 * links. recruitFollowers fills a leader up to the cap from hasFromBucket. finalizeSpawn hands the
 * first mob of a spawn batch to the rest as their leader through FollowerData.
 */
package game.entity;

import java.util.stream.Stream;

public abstract class FlockingMob extends DolphinLikeEntity {
    private int groupSize = 1;
    private FlockingMob leader;

    @Override
    public void updateAiStep() {
        super.updateAiStep();
        // About once in 200 ticks, a leader with no other mob of its class within 8 blocks resets
        // its count to 1; its followers' links are left as they are.
        if (this.isLeader() && ((WorldBase) this.fields[26]).random.nextInt(200) == 1
                && ((WorldBase) this.fields[26]).getEntitiesOfClass(this.getClass(), this.getBoundingBox().inflate(8.0D, 8.0D, 8.0D)).size() <= 1) {
            this.groupSize = 1;
        }

    }

    public int hasFromBucket() {
        return super.getMaxGroupSize();
    }

    private void decrementGroupSize() {
        --this.groupSize;
    }

    public FlockingMob joinGroup(FlockingMob newLeader) {
        this.leader = newLeader;
        newLeader.incrementGroupSize();
        return newLeader;
    }

    public boolean hasLeader() {
        return this.leader != null && this.leader.isAlive();
    }

    @Override
    protected boolean isLeaderless() {
        return !this.hasLeader();
    }

    @Override
    protected void initBehavior() {
        super.initBehavior();
        this.goalSelector.addGoal(5, new GuardianAttackGoal(this));
    }

    public void moveToLeader() {
        if (this.hasLeader()) {
            this.getNavigation().moveTo(this.leader, 1.0D);
        }

    }

    public boolean isLeader() {
        return this.groupSize > 1;
    }

    public boolean canRecruit() {
        // Recruiting stops at the cap: with cap 4 and groupSize 3, one more may join.
        return this.isLeader() && this.groupSize < this.hasFromBucket();
    }

    public boolean isFarFromLeader() {
        // True when the leader is within 11 blocks, as 121 is 11 squared.
        return this.distanceToSqr(this.leader) <= 121.0D;
    }

    public FlockingMob(EntityType<? extends FlockingMob> type, WorldBase level) {
        super(type, level);
    }

    private void incrementGroupSize() {
        ++this.groupSize;
    }

    @Override
    public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType reason, Marker4 spawnData, CompoundTag tag) {
        super.finalizeSpawn(level, difficulty, reason, spawnData, tag);
        if (spawnData == null) {
            // First mob of a batch: its data carries it as leader, and later mobs given this data
            // join it.
            spawnData = new FlockingMob.FollowerData(this);
        } else {
            this.joinGroup(((FlockingMob.FollowerData)spawnData).leader);
        }

        return spawnData;
    }

    @Override
    public int getMaxGroupSize() {
        return this.hasFromBucket();
    }

    public void leaveGroup() {
        // Needs a leader set; the leader's count drops by one.
        this.leader.decrementGroupSize();
        this.leader = null;
    }

    public void recruitFollowers(Stream<FlockingMob> candidates) {
        // The limit applies before this mob is filtered out, so with cap 5 and size 2 up to three
        // join, or fewer if this mob is among them.
        candidates.limit((long)(this.hasFromBucket() - this.groupSize)).filter((member) -> {
            return member != this;
        }).forEach((member) -> {
            member.joinGroup(this);
        });
    }

    public static class FollowerData implements Marker4 {
        public final FlockingMob leader;

        public FollowerData(FlockingMob leader) {
            this.leader = leader;
        }
    }
}
