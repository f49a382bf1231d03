/*
 * Lets a villager hand its job site to a nearby villager that can use it. The behavior starts only
 * when the owner remembers a job site, has no potential job site and knows its nearby entities. It
 * looks up the point-of-interest type at that site and takes the first nearby villager that has no
 * job site, whose slot is not NONE, and whose slot's job site type predicate accepts that type. If
 * that villager holds no potential site, the owner forgets the job site, and the target receives
 * it along with a push toward it and a world broadcast.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class NearbyMatchBehavior extends CooldownBehavior
{
    private final float strength;

    public NearbyMatchBehavior(float strengthIn)
    {
        super(ImmutableMap.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT, MemoryModuleType.POTENTIAL_JOB_SITE, MemoryStatus.VALUE_ABSENT, MemoryModuleType.NEAREST_ENTITIES, MemoryStatus.VALUE_PRESENT));
        this.strength = strengthIn;
    }

    @Override
    protected void start(ServerWorld worldIn, Entity2 entityIn, long gameTimeIn)
    {
        // Casts without checking, so the behavior must be attached only to villagers.
        this.activate(worldIn, (Villager)entityIn, gameTimeIn);
    }

    protected boolean canUse(ServerWorld worldIn, Villager owner)
    {
        if (owner.isBaby())
        {
            return false;
        }
        else
        {
            VillagerData villagerdata = owner.getInventory();
            // Holds only for a non-baby villager whose data slot is LevelType.NONE, and
            // canContinue reuses it.
            return villagerdata.getSlot() == LevelType.NONE;
        }
    }

    protected void activate(ServerWorld worldIn, Villager entityIn, long gameTimeIn)
    {
        // The get relies on the JOB_SITE requirement in the constructor's memory map.
        BlockPos blockpos = entityIn.getBrain().getMemory(MemoryModuleType.JOB_SITE).get().getPos();
        Optional<PoiType> optional = worldIn.getPoiManager().getType(blockpos);
        
        // Nothing happens when no point of interest is recorded at the position.
        if (optional.isPresent())
        {
        	
            BrainHelper.streamNearbyEntities(entityIn, candidate ->
            {
                return this.isMatchingTarget(optional.get(), candidate, blockpos);
                
            }).findFirst().ifPresent(target ->
            {
            	transform(worldIn, entityIn, target, blockpos, target
                          .getBrain().getMemory(MemoryModuleType.POTENTIAL_JOB_SITE).isPresent());
            
            });
        
        }
    }

    private boolean isMatchingTarget(PoiType poiTypeIn, Villager villagerEntityIn, BlockPos posIn)
    {
        if (villagerEntityIn.getBrain().getMemory(MemoryModuleType.JOB_SITE).isPresent())
        {
            return false;
        }
        else
        {
            Optional<GlobalBlockPos> optional = villagerEntityIn.getBrain().getMemory(MemoryModuleType.POTENTIAL_JOB_SITE);
            VillagerData villagerdata = villagerEntityIn.getInventory();
            
            if (villagerEntityIn.getInventory().getSlot() != LevelType.NONE && villagerdata.getSlot().getJobSiteType().getPredicate().test(poiTypeIn))
            {
                // A target that already holds a potential site must hold this exact position; a
                // target without one needs a path that reaches it.
                return !optional.isPresent() ? this.hasPathTo(villagerEntityIn, posIn, poiTypeIn) : optional.get().getPos().equals(posIn);
            }
            else
            {
                return false;
            }
        }
    }

    private void transform(ServerWorld worldIn, Villager owner, Villager target, BlockPos pos, boolean settlePos)
    {
        // The owner's walk, look and nearest-entities memories are cleared even when the handover
        // is skipped.
        this.removeGoals(owner);

        if (!settlePos)
        {
            owner.getBrain().eraseMemory(MemoryModuleType.JOB_SITE);
            BrainHelper.applyPushEffect(target, pos, this.strength, 1);
            target.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalBlockPos.create(worldIn.getDimensionKey(), pos));
            WorldEvents.sendBroadcast(worldIn, pos);
        }
    }

    private void removeGoals(Villager villager)
    {
        villager.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        villager.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        villager.getBrain().eraseMemory(MemoryModuleType.NEAREST_ENTITIES);
    }

    @Override
    protected boolean canContinue(ServerWorld worldIn, Entity2 entityIn)
    {
        return this.canUse(worldIn, (Villager)entityIn);
    }

    private boolean hasPathTo(Villager owner, BlockPos targetPos, PoiType poiType)
    {
        // A null path, or one that does not report reaching its target, means no match.
        NavigationPath pathnavigate = owner.getNavigation().createPath(targetPos, poiType.getMaxOccupants());
        return pathnavigate != null && pathnavigate.isReached();
    }
}
