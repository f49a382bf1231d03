/*
 * Book item behaviour: using it in the air opens the item screen for the held stack and counts a
 * use statistic, while using it on a lectern tries to put the book there. A static check rejects
 * book tags whose pages are missing or too long.
 */
package game.entity;

public class BookItem extends Item {

   public BookItem(Item.Builder properties) {
      super(properties);
   }	
	
   @Override
   public InteractionResultHolder<ItemStack> use(WorldBase worldIn, Animal playerIn, Hand handIn) {
      ItemStack itemstack = playerIn.getItemInHand(handIn);
      playerIn.openItemGui(itemstack, handIn);
      playerIn.awardStat(StatList.used.get(this));
      return InteractionResultHolder.sidedSuccess(itemstack, worldIn.isClientSideLevel());
   }

   @Override
   public InteractionResult useOn(ItemUseContext context) {
      WorldBase world = context.getWorld();
      BlockPos blockpos = context.getPos();
      BlockStateImpl blockstate = world.getBlockState(blockpos);
      if (blockstate.isSameBlock(Blocks2.LECTERN)) {
         // Only a successful placement returns a result based on the world's client flag; a failed
         // placement passes, as does any block other than a lectern.
         return LecternBlock.tryPlaceBook(world, blockpos, blockstate, context.getItem()) ? InteractionResult.fromBoolean(world.isClientSide) : InteractionResult.PASS;
      } else {
         return InteractionResult.PASS;
      }
   }
   
   public static boolean isValidBookTag(CompoundTag tag) {
	      if (tag == null) {
	         return false;
	      } else if (!tag.contains("pages", 9)) {
	         return false;
	      } else {
	         NbtList listnbt = tag.getList("pages", 8);

	         for(int i = 0; i < listnbt.size(); ++i) {
	            String s = listnbt.getString(i);
	            // A single page longer than Short.MAX_VALUE (32767) characters makes the whole tag
	            // invalid; an empty pages list is still valid.
	            if (s.length() > Short.MAX_VALUE) {
	               return false;
	            }
	         }

	         return true;
	      }
	   }
}
