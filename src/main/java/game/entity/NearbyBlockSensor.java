/*
 * At intervals set by the 40 passed to its throttling base, it scans a box around a villager. It
 * records each position whose block appears in the block set taken from the villager's inventory
 * items, and stores that list under NEAREST_BEDS.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

public class NearbyBlockSensor extends TickThrottle<Villager>
{
   public NearbyBlockSensor()
   {
      super(40);
   }

   @Override
   public Set<MemoryModuleType<?>> getTargetTypes()
   {
      return ImmutableSet.of(MemoryModuleType.NEAREST_BEDS);
   }

   @Override
   protected void onTick(ServerWorld worldIn, Villager entity)
   {
      ResourceKey<WorldBase> resourcekey = worldIn.getDimensionKey();
      BlockPos blockpos = entity.getBlockPosition();
      List<GlobalBlockPos> list = Lists.newArrayList();
      int i = 4;

      // The x and z offsets run from -4 to 4 and y from -2 to 2, so 9*5*9 = 405 positions are
      // checked on each tick.
      for(int j = -4; j <= 4; ++j)
      {
         for(int k = -2; k <= 2; ++k)
         {
            for(int l = -4; l <= 4; ++l)
            {
               BlockPos blockpos1 = blockpos.add(j, k, l);

               if (entity.getInventory().getItems().getBlocks().contains(worldIn.getBlockState(blockpos1).getBlock()))
               {
                  list.add(GlobalBlockPos.create(resourcekey, blockpos1));
               }
            }
         }
      }

      Brain<?> brain = entity.getBrain();

      // The memory is erased rather than set when nothing matched, so it never holds an empty
      // list.
      if (!list.isEmpty())
      {
         brain.setMemory(MemoryModuleType.NEAREST_BEDS, list);
      }
      else
      {
         brain.eraseMemory(MemoryModuleType.NEAREST_BEDS);
      }
   }
}
