/*
 * A brain behaviour that starts only when the entity has no WALK_TARGET memory, and on start picks
 * a new walk target once. Inside world bounds it picks a random nearby point; otherwise it heads
 * toward the section chosen by MobInteractionUtil.findBestNode, and falls back to a nearby point.
 * The target carries this.speed and a distance of 0; if TargetFinder finds no point, the memory is
 * set to an empty Optional.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;
import java.util.function.Function;

public class ItemAttractSensor extends CooldownBehavior{
	// 给出许多常量，表示 ItemAttractSensor 的不同属性和范围
	private final int horizontalRange;
	private final int verticalRange;
	private final float speed;

	// isInWorldBounds 为真时在附近随机选取行走目标；
	// 否则用 MobInteractionUtil.findBestNode 寻找另一个区段，找到则朝它移动，找不到同样在附近随机选取。
	protected void senseItems(ServerWorld world, MovingEntity entity, long gameTime) {
		BlockPos blockpos = entity.blockPosition();
		if (world.isInWorldBounds(blockpos)) {
			this.updateNearby(entity);
		} else {
			SectionPos sectionpos = SectionPos.fromBlockPos(blockpos);
			SectionPos sectionpos1 = MobInteractionUtil.findBestNode(world, sectionpos, 2);
			// The check compares references: the nearby fallback runs only when findBestNode
			// returns the same instance it was given.
			if (sectionpos1 != sectionpos) {
				this.updateWithPath(entity, sectionpos1);
			} else {
				this.updateNearby(entity);
			}
		}
	}

	// The start condition under the name that the subclasses override
	@Override
	protected boolean checkExtraStartConditions(ServerWorld world, Entity2 entity) {
		// Every start check goes through canSense after a cast to MovingEntity; any other entity
		// type causes a ClassCastException.
		return this.canSense(world, (MovingEntity)entity);
	}

	protected boolean canSense(ServerWorld world, MovingEntity entity) {
		// By default this returns the base class's decision unchanged.
		return super.checkExtraStartConditions(world, entity);
	}

	@Override
	protected void onStart(ServerWorld worldIn, Entity2 entityIn, long gameTimeIn) {
		this.senseItems(worldIn, (MovingEntity)entityIn, gameTimeIn);
	}
	
	// 使用默认的水平范围 10 和竖直范围 7
	public ItemAttractSensor(float speed) {
		this(speed, 10, 7);
	}

	// 仅在 WALK_TARGET 记忆不存在（VALUE_ABSENT）时运行
	public ItemAttractSensor(float speed, int horizontalRange,int verticalRange) {
			super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT));
			this.speed = speed;
			this.horizontalRange = horizontalRange;
			this.verticalRange = verticalRange;
	}

	// 朝区段中心底部方向选取目标位置，并以 this.speed 写入 WALK_TARGET 记忆
		private void updateWithPath(MovingEntity entity, SectionPos sectionPos) {
			// Aims at the bottom centre of the centre block of the chosen section, within the
			// horizontal and vertical ranges.
			Vec3 pos = TargetFinder.getPosTowards(entity, horizontalRange, verticalRange,Vec3.atBottomCenterOf(sectionPos.center()));
		    Optional<Vec3> dieredPos = Optional.ofNullable(pos);
		    // A null position maps to an empty Optional, so the memory is written as empty rather
		    // than left unchanged.
		    Optional<WalkTarget> target = dieredPos.map(target2 -> new WalkTarget(target2, this.speed, 0));
		    entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, target);
		}

		    
		    private void updateNearby(MovingEntity entity) {
			     // Picks a random point within horizontalRange and verticalRange around the
			     // entity.
			     Vec3 pos = TargetFinder.getRandomPos(entity, horizontalRange, verticalRange);
			     Optional<Vec3> dieredPos = Optional.ofNullable(pos);
			     Optional<WalkTarget> target = dieredPos.map(target2 -> new WalkTarget(target2, this.speed, 0));
			     entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, target);
		}
	}
