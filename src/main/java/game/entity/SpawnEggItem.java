/*
 * Places an armor stand on a clicked block face. Placement fails on the bottom face, when the
 * stand's box is blocked, or when any entity is inside that box. On the server the stand is
 * spawned with its yaw snapped to 45° steps and a slightly random head and body pose, then added
 * with a sound. One item is used up on both sides. getType reads an EntityTag and falls back to
 * the armor stand.
 */
package game.entity;

import java.util.Random;

public class SpawnEggItem extends Item {
 @Override
 public InteractionResult useOnBlock(ItemUseContext context) {
  if (context.getFace() == Direction2.DOWN) {
   return InteractionResult.FAIL;
  } else {
   WorldBase world = context.getWorld();
   BlockPos blockpos = new WallPlacementContext(context).getPos();
   ItemStack itemstack = context.getItem();
   Vec3 vector3d = Vec3.atCenterOf(blockpos);
   // The bounding box uses armor stand dimensions centred on the placement position.
   AxisAlignedBox axisalignedbb = EntityType.ARMOR_STAND.getDimensions().makeBoundingBox(vector3d.getX(), vector3d.getY(), vector3d.getZ());
   // The predicate accepts every entity.
   if (world.isAreaClearWith((Entity) null, axisalignedbb, (entity) -> {
    return true;
   })) {
    if (!world.getEntities((Entity) null, axisalignedbb).isEmpty()) {
     return InteractionResult.FAIL;
    } else {
     if (world instanceof ServerWorld) {
      ServerWorld serverworld = (ServerWorld) world;
      ArmorStand armorstandentity = EntityType.ARMOR_STAND.spawnAtPosition(serverworld, itemstack.getTag(), (TextComponent) null, context.getPlayer(), blockpos, SpawnType.SPAWN_EGG, true, true);
      if (armorstandentity == null) {
       return InteractionResult.FAIL;
      }

      // snap the placement yaw to 45-degree steps
      float f = (float) MathHelper.floor((MathHelper.wrapDegrees(context.getPlacementYaw() - 180.0F) + 22.5F) / 45.0F) * 45.0F;
      armorstandentity.moveTo(armorstandentity.getX(), armorstandentity.getY(), armorstandentity.getZ(), f, 0.0F);
      this.scatterSpawn(armorstandentity, world.random);
      world.addFreshEntity(armorstandentity);
      world.playSoundAt((Animal) null, armorstandentity.getX(), armorstandentity.getY(), armorstandentity.getZ(), SoundEvents.ARMOR_STAND_PLACE, Context.BLOCKS, 0.75F, 0.8F);
     }

     // Runs on client and server alike, though only the server spawns the stand.
     itemstack.shrink(1);
     return InteractionResult.fromBoolean(world.isClientSide);
    }
   } else {
    return InteractionResult.FAIL;
   }
  }
 }

 private void scatterSpawn(ArmorStand armorStand, Random random) {
  Rotations rotationvector = armorStand.getHeadPose();
  // Head pitch grows by 0..5 and head yaw shifts by -10..10; body yaw shifts by -5..5. The Z
  // angles are unchanged.
  float f = random.nextFloat() * 5.0F;
  float f1 = random.nextFloat() * 20.0F - 10.0F;
  Rotations rotationvector1 = new Rotations(rotationvector.getX() + f, rotationvector.getY() + f1, rotationvector.getZ());
  armorStand.setHeadPose(rotationvector1);
  rotationvector = armorStand.getBodyPose();
  f = random.nextFloat() * 10.0F - 5.0F;
  rotationvector1 = new Rotations(rotationvector.getX(), rotationvector.getY() + f, rotationvector.getZ());
  armorStand.setBodyPose(rotationvector1);
 }

 /**
  * Every item of this kind that is registered.
  */
 public static Iterable<SpawnEggItem> getEggs() {
  // Lazily filters the item registry down to instances of this class.
  return com.google.common.collect.Iterables.filter(Registry3.ITEM, SpawnEggItem.class);
 }

 /**
  * The type named by the stack's EntityTag, else the armor stand that this item places.
  */
 public EntityType<?> getType(CompoundTag tag) {
  // 10 is the tag-type code checked for EntityTag.
  if (tag != null && tag.contains("EntityTag", 10)) {
   java.util.Optional<EntityType<?>> type = EntityType.getKeyForTag(tag.getCompound("EntityTag"));
   if (type.isPresent()) {
    return type.get();
   }
  }

  return EntityType.ARMOR_STAND;
 }

 /**
  * The tint of a model layer: the item carries no colours of its own, so no layer is tinted (-1).
  */
 public int getColor(int tintIndex) {
  return -1;
 }

 public SpawnEggItem(Item.Builder properties) {
  super(properties);
 }
}
