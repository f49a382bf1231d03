/*
 * Opens wooden doors on the entity's navigation path and keeps them as claims in the CLAIMED_DOORS
 * memory, a set of dimension-qualified positions. shouldExecute throttles runs while the path
 * stays on one node. updateTask opens closed doors at the previous and current nodes, records
 * them, then calls releaseStaleClaims. That pass drops every claim not on those two nodes. It
 * closes a door only when it is still an open wooden door within reach that no nearby entity's
 * path passes through.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class BehaviorClaimBlock extends CooldownBehavior<Entity2> {
   /**
    * Calls left before the task reruns on an unchanged node; it is reset to 20 whenever the
    * current node changes.
    */
   private int cooldown;
   /**
    * Current node seen at the last run. shouldExecute compares against it, and only updateTask
    * writes it.
    */
   private PathNode lastTarget;

   private static boolean isOffTarget(ServerWorld world, Entity2 entity, GlobalBlockPos claim) {
      return claim.getDimension() != world.dimension() || !claim.getPos().withinDistance(entity.blockPosition(), 2.0D);
   }

   public static void releaseStaleClaims(ServerWorld world, Entity2 entity, PathNode previousNode, PathNode currentNode) {
      Brain brain = entity.getBrain();
      if (brain.isMemoryPresent(MemoryModuleType.CLAIMED_DOORS)) {
         Iterator<GlobalBlockPos> iterator = ((Set<GlobalBlockPos>) brain.getMemory(MemoryModuleType.CLAIMED_DOORS).get()).iterator();

         while(iterator.hasNext()) {
            GlobalBlockPos claim = iterator.next();
            BlockPos pos = claim.getPos();
            // A null node matches nothing, so only claims at a non-null previous or current node
            // position are kept untouched.
            if (previousNode == null || !previousNode.toVector().equals(pos)) {
               if (currentNode == null || !currentNode.toVector().equals(pos)) {
                  // Claims in another dimension or beyond distance 2.0 are dropped without
                  // touching the block.
                  if (isOffTarget(world, entity, claim)) {
                     iterator.remove();
                  } else {
                     BlockStateImpl state = world.getBlockState(pos);
                     if (!state.matchesBlock(BlockTags.WOODEN_DOORS)) {
                        iterator.remove();
                     } else {
                        DoorBlock door = (DoorBlock)state.getBlock();
                        if (!door.isOpen(state)) {
                           iterator.remove();
                        } else if (isClaimedNearby(world, entity, pos)) {
                           iterator.remove();
                        } else {
                           // This is reached only for an open wooden door in range that no one
                           // else is using, and it is closed before its claim is removed.
                           door.setOpen(world, state, pos, false);
                           iterator.remove();
                        }
                     }
                  }
               }
            }
         }
      }

   }

   public BehaviorClaimBlock() {
      super(ImmutableMap.of(MemoryModuleType.PATH, MemoryStatus.VALUE_PRESENT, MemoryModuleType.CLAIMED_DOORS, MemoryStatus.REGISTERED));
   }

   @Override
   protected void updateTask(ServerWorld world, Entity2 entity, long time) {
      NavigationPath path = entity.getBrain().getMemory(MemoryModuleType.PATH).get();
      lastTarget = path.getCurrentNode();
      PathNode previousNode = path.getPreviousNode();
      PathNode currentNode = path.getCurrentNode();
      BlockPos previousPos = previousNode.toVector();
      BlockStateImpl previousState = world.getBlockState(previousPos);
      DoorBlock previousDoor;
      if (previousState.matchesBlock(BlockTags.WOODEN_DOORS)) {
         previousDoor = (DoorBlock)previousState.getBlock();
         if (!previousDoor.isOpen(previousState)) {
            previousDoor.setOpen(world, previousState, previousPos, true);
         }

         // The previous node's door is registered whether or not it was already open. The current
         // node's door below is registered only when this call opened it.
         registerClaim(world, entity, previousPos);
      }

      BlockPos currentPos = currentNode.toVector();
      BlockStateImpl currentState = world.getBlockState(currentPos);
      if (currentState.matchesBlock(BlockTags.WOODEN_DOORS)) {
         DoorBlock currentDoor = (DoorBlock)currentState.getBlock();
         if (!currentDoor.isOpen(currentState)) {
            currentDoor.setOpen(world, currentState, currentPos, true);
            registerClaim(world, entity, currentPos);
         }
      }

      releaseStaleClaims(world, entity, previousNode, currentNode);
   }

   @Override
   protected boolean shouldExecute(ServerWorld world, Entity2 entity) {
      NavigationPath path = entity.getBrain().getMemory(MemoryModuleType.PATH).get();
      if (!path.isAtStart() && !path.isFinished()) {
         // Example: when the node changes, cooldown becomes 20 and the task runs. The next 19
         // calls on that node count down to 1 and return false. The 20th reaches 0 and returns
         // true, and every later call on the same node returns true while cooldown stays 0.
         if (Objects.equals(lastTarget, path.getCurrentNode())) {
            if (cooldown > 0) {
               --cooldown;
            }

            return cooldown == 0;
         } else {
            cooldown = 20;
            return true;
         }
      } else {
         return false;
      }
   }

   private void registerClaim(ServerWorld world, Entity2 entity, BlockPos pos) {
      Brain brain = entity.getBrain();
      GlobalBlockPos claim = GlobalBlockPos.create(world.dimension(), pos);
      // The existing set is changed in place; a new HashSet is stored only when the memory holds
      // no set.
      if (brain.getMemory(MemoryModuleType.CLAIMED_DOORS).isPresent()) {
         ((Set<GlobalBlockPos>) brain.getMemory(MemoryModuleType.CLAIMED_DOORS).get()).add(claim);
      } else {
         brain.setMemory(MemoryModuleType.CLAIMED_DOORS, Sets.newHashSet(new GlobalBlockPos[]{claim}));
      }

   }

   private static boolean isClaimedNearby(ServerWorld world, Entity2 entity, BlockPos pos) {
      Brain brain = entity.getBrain();
      if (!brain.isMemoryPresent(MemoryModuleType.NEAREST_LIVING_ENTITIES)) {
         return false;
      } else {
         List<Entity2> nearby = (List<Entity2>) brain.getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).get();
         // Only entities in the same level whose block position is within distance 2.0 of the door
         // are counted.
         return nearby.stream().filter((other) -> {
            return other.level() == entity.level();
         }).filter((other) -> {
            return pos.withinDistance(other.blockPosition(), 2.0D);
         }).anyMatch((other) -> {
            return isClaimedBy(world, other, pos);
         });
      }
   }

   private static boolean isClaimedBy(ServerWorld world, Entity2 entity, BlockPos pos) {
      if (!entity.getBrain().isMemoryPresent(MemoryModuleType.PATH)) {
         return false;
      } else {
         NavigationPath path = entity.getBrain().getMemory(MemoryModuleType.PATH).get();
         if (path.isFinished()) {
            return false;
         } else {
            PathNode previousNode = path.getPreviousNode();
            if (previousNode == null) {
               return false;
            } else {
               PathNode currentNode = path.getCurrentNode();
               return pos.equals(previousNode.toVector()) || pos.equals(currentNode.toVector());
            }
         }
      }
   }
}
