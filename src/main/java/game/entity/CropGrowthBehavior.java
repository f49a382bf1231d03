/*
 * Clears a qualifying villager's profession and then refreshes its brain, starting only when the
 * MEMORY entry has no value and canGrow accepts the villager.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

// Clears the profession of a villager that has no experience and is at most level 1
public class CropGrowthBehavior extends CooldownBehavior
{
    public CropGrowthBehavior()
    {
        // The behavior may start only while MEMORY holds no value.
        super(ImmutableMap.of(MemoryModuleType.MEMORY, MemoryStatus.VALUE_ABSENT));
    }

    @Override
    protected void onStart(ServerWorld level, Entity2 entity, long gameTime)
    {
        this.grow(level, (Villager)entity, gameTime);
    }

    protected void grow(ServerWorld level, Villager villager, long gameTime)
    {
        VillagerData villagerdata = villager.getInventory();
        villager.setVillagerData(villagerdata.withProfession(LevelType.NONE));
        // Runs after setVillagerData so the refresh sees the cleared profession.
        villager.updateBrain(level);
    }

    protected boolean canGrow(ServerWorld level, Villager villager)
    {
        VillagerData villagerdata = villager.getInventory();
        // NONE and NITWIT are both excluded, so neither qualifies; level 1 passes but level 2
        // fails.
        return villagerdata.getProfession() != LevelType.NONE && villagerdata.getProfession() != LevelType.NITWIT && villager.getSlot() == 0 && villagerdata.getLevel() <= 1;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, Entity2 entity)
    {
        return this.canGrow(level, (Villager)entity);
    }
}
