/*
 * Defines a block that hangs from a floor, a ceiling, one wall or two facing walls, tracked by its
 * FACING, ATTACHMENT and POWERED properties. Use, a projectile hit and a rising redstone signal
 * all lead to setTileFacing(). On the server, that method passes a direction to the
 * NearbyEffectEmitter block entity and plays BELL_USE. getStateForPlacement() picks the attachment
 * from the clicked face, and updateShape() switches between single and double wall mounts or
 * removes the block when its support goes. getShapeForState() maps each attachment and facing to a
 * fixed outline.
 */
package game.entity;

public class WallSlabBlock extends AbstractEntityBlock {
   public static final DirectionProperty FACING = AbstractStateBlock.FACING;
   public static final NamedEnumSet<Attachment> ATTACHMENT = BlockProperties.ATTACHMENT;
   public static final BooleanProperty POWERED = BlockProperties.POWERED;
   /**
    * Box coordinates are in sixteenths of a block; the floor shapes are 8 wide across the facing
    * axis, e.g. NS spans z 4 to 12.
    */
   private static final VoxelShape FLOOR_SHAPE_NS = Block.box(0.0D, 0.0D, 4.0D, 16.0D, 16.0D, 12.0D);
   private static final VoxelShape FLOOR_SHAPE_EW = Block.box(4.0D, 0.0D, 0.0D, 12.0D, 16.0D, 16.0D);
   private static final VoxelShape POST_SHAPE = Block.box(5.0D, 6.0D, 5.0D, 11.0D, 13.0D, 11.0D);
   private static final VoxelShape BASE_SHAPE = Block.box(4.0D, 4.0D, 4.0D, 12.0D, 6.0D, 12.0D);
   /**
    * Every hanging shape shares this base and post; the arms at y 13 to 15 reach the block edge on
    * each mounted side, e.g. a north single arm runs z 0 to 13.
    */
   private static final VoxelShape CENTER_SHAPE = VoxelShapes.union(BASE_SHAPE, POST_SHAPE);
   private static final VoxelShape DOUBLE_Arm_SHAPE_NS = VoxelShapes.union(CENTER_SHAPE, Block.box(7.0D, 13.0D, 0.0D, 9.0D, 15.0D, 16.0D));
   private static final VoxelShape DOUBLE_Arm_SHAPE_EW = VoxelShapes.union(CENTER_SHAPE, Block.box(0.0D, 13.0D, 7.0D, 16.0D, 15.0D, 9.0D));
   private static final VoxelShape SINGLE_ARM_SHAPE_WEST = VoxelShapes.union(CENTER_SHAPE, Block.box(0.0D, 13.0D, 7.0D, 13.0D, 15.0D, 9.0D));
   private static final VoxelShape SINGLE_ARM_SHAPE_EAST = VoxelShapes.union(CENTER_SHAPE, Block.box(3.0D, 13.0D, 7.0D, 16.0D, 15.0D, 9.0D));
   private static final VoxelShape SINGLE_ARM_SHAPE_NORTH = VoxelShapes.union(CENTER_SHAPE, Block.box(7.0D, 13.0D, 0.0D, 9.0D, 15.0D, 13.0D));
   private static final VoxelShape SINGLE_ARM_SHAPE_SOUTH = VoxelShapes.union(CENTER_SHAPE, Block.box(7.0D, 13.0D, 3.0D, 9.0D, 15.0D, 16.0D));
   private static final VoxelShape CEILING_ARM_SHAPE = VoxelShapes.union(CENTER_SHAPE, Block.box(7.0D, 13.0D, 7.0D, 9.0D, 16.0D, 9.0D));

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.MODEL;
   }

   public boolean activate(WorldBase overworld, BlockStateImpl blockstate, BlockCacheResult pos, Animal playerEntity, boolean checkHit) {
      Direction2 direction = pos.getSection();
      BlockPos blockpos = pos.getPos();
      // Without checkHit any hit is accepted; otherwise the hit height above the block's bottom, 0
      // to 1, must pass canConnectTo(). A true result does not mean anything rang, since the
      // client side never rings; the stat is awarded only when setTileFacing() rings and a player
      // is known.
      boolean flag = !checkHit || this.canConnectTo(blockstate, direction, pos.pos().y - (double)blockpos.getY());
      if (flag) {
         boolean tileEntityBell = this.setTileFacing(overworld, blockpos, direction);
         if (tileEntityBell && playerEntity != null) {
            playerEntity.awardStat(StatList.bellRing);
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean canConnectTo(BlockStateImpl state, Direction2 facing, double clickY) {
      // Hits on the top or bottom face, or above 0.8124 of the block height, never connect. E.g. a
      // FLOOR state facing north (Z axis) accepts a hit on its south face but not its east face, a
      // wall mount accepts only faces across its facing axis, and a ceiling mount accepts any side
      // face.
      if (facing.getAxis() != Direction2.Axis.Y && !(clickY > (double)0.8124F)) {
         Direction2 direction = state.getValue(FACING);
         Attachment belltattachment = state.getValue(ATTACHMENT);
         switch (belltattachment) {
            case FLOOR:
               return direction.getAxis() == facing.getAxis();
            case DOUBLE_WALL:
            case SINGLE_WALL:
               return direction.getAxis() != facing.getAxis();
            case CEILING:
               return true;
            default:
               return false;
         }
      } else {
         return false;
      }
   }

   public boolean setTileFacing(WorldBase worldIn, BlockPos pos, Direction2 facing) {
      BlockEntity tileentity = worldIn.getTileEntity(pos);
      // Only the server side with the expected block entity acts, so the client always gets false.
      if (!worldIn.isClientSide && tileentity instanceof NearbyEffectEmitter) {
         // A null facing comes from the redstone path in onPlace(), which falls back to the
         // state's own FACING.
         if (facing == null) {
            facing = worldIn.getBlockState(pos).getValue(FACING);
         }

         ((NearbyEffectEmitter)tileentity).setPlayer(facing);
         worldIn.playSound((Animal) null, pos, SoundEvents.BELL_USE, Context.BLOCKS, 2.0F, 1.0F);
         return true;
      } else {
         return false;
      }
   }

   @Override
	public void neighborChanged(WorldBase worldIn, BlockStateImpl state, BlockCacheResult hit, OwnedProjectile entityIn) {
	      // A projectile whose owner is not an Animal still rings the block, but no stat is
	      // awarded.
	      Entity owner = entityIn.getOwner();
	      Animal player = owner instanceof Animal ? (Animal)owner : null;
		   this.activate(worldIn, state, hit, player, true);
   }

   @Override
   public VoxelShape getShape(BlockStateImpl pState, BlockCollisionView pLevel, BlockPos pPos, MobSpawnRule pContext) {
	      return getShapeForState(pState);
   }

   @Override
   public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block oldState, BlockPos fromPos, boolean isMoving) {
      boolean flag = world.hasNeighborSignal(pos);
      // Acts only when the neighbour signal differs from POWERED; only the off-to-on edge rings,
      // and both edges store the new value.
      if (flag != state.getValue(POWERED)) {
         if (flag) {
            this.setTileFacing(world, pos, null);
         }

         world.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(flag)), 3);
      }
   }

   @Override
   public boolean isPathfindablePath(BlockStateImpl pState, RegionView pLevel, BlockPos pPos) {
		   // Checks the mounted side: a ceiling mount (attached DOWN, opposite UP) needs the block
		   // above to support its centre, while floor and wall mounts ask FaceAttachedBlock toward
		   // DOWN or toward FACING.
		   Direction2 direction = getAttachedDirection(pState).getOpposite();
		   return direction == Direction2.UP ? Block.canSupportCenter(pLevel, pPos.up(), Direction2.DOWN) : FaceAttachedBlock.isSupportedOn(pLevel, pPos, direction);
   }
   private VoxelShape getShapeForState(BlockStateImpl pState) {
	      Direction2 direction = pState.getValue(FACING);
	      Attachment belltattachment = pState.getValue(ATTACHMENT);
	      // FLOOR and DOUBLE_WALL pick a shape by axis only; SINGLE_WALL picks by exact facing,
	      // and any facing other than north, south or east gets the west shape.
	      if (belltattachment == Attachment.FLOOR) {
	         return direction != Direction2.NORTH && direction != Direction2.SOUTH ? FLOOR_SHAPE_EW : FLOOR_SHAPE_NS;
	      } else {
	         if (belltattachment == Attachment.CEILING) {
	            return CEILING_ARM_SHAPE;
	         } else if (belltattachment == Attachment.DOUBLE_WALL) {
	            return direction != Direction2.NORTH && direction != Direction2.SOUTH ? DOUBLE_Arm_SHAPE_EW : DOUBLE_Arm_SHAPE_NS;
	         } else if (direction == Direction2.NORTH) {
	            return SINGLE_ARM_SHAPE_NORTH;
	         } else if (direction == Direction2.SOUTH) {
	            return SINGLE_ARM_SHAPE_SOUTH;
	         } else {
	            return direction == Direction2.EAST ? SINGLE_ARM_SHAPE_EAST : SINGLE_ARM_SHAPE_WEST;
	         }
	      }
	   }

      @Override
      public VoxelShape getVisualShape(BlockStateImpl pState, BlockCollisionView pLevel, BlockPos pPos, MobSpawnRule pContext) {
	      return getShapeForState(pState);
	   }

	   @Override
	   public boolean isPathfindable(BlockStateImpl pState, BlockCollisionView pLevel, BlockPos pPos, PathNodeType pType) {
	      return false;
	   }

       @Override
       public BlockStateImpl updateShape(BlockStateImpl pState, Direction2 pFacing, BlockStateImpl pFacingState, WorldView pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
    	      Attachment belltattachment = pState.getValue(ATTACHMENT);
    	      Direction2 direction = getAttachedDirection(pState).getOpposite();
    	      // Losing support on the mounted side removes the block, except for DOUBLE_WALL,
    	      // which goes on to the conversion below instead.
    	      if (direction == pFacing && !pState.canSurvive(pLevel, pCurrentPos) && belltattachment != Attachment.DOUBLE_WALL) {
    	         return Blocks2.AIR.getDefaultState();
    	      } else {
    	    	 // Only neighbours along the facing axis change the wall mount. E.g. a DOUBLE_WALL
    	    	 // facing north whose south neighbour loses its sturdy face becomes SINGLE_WALL
    	    	 // facing north, and a SINGLE_WALL facing north that gains a sturdy south
    	    	 // neighbour becomes DOUBLE_WALL.
    	    	 if (pFacing.getAxis() == pState.getValue(FACING).getAxis()) {
    	    		 if (belltattachment == Attachment.DOUBLE_WALL && !pFacingState.isFaceSturdy(pLevel, pFacingPos, pFacing)) {
    	    			 return pState.setValue(ATTACHMENT, Attachment.SINGLE_WALL).setValue(FACING, pFacing.getOpposite());
    	    		 }

    	    		 if (belltattachment == Attachment.SINGLE_WALL && direction.getOpposite() == pFacing && pFacingState.isFaceSturdy(pLevel, pFacingPos, pState.getValue(FACING))) {
    	    			 return pState.setValue(ATTACHMENT, Attachment.DOUBLE_WALL);
    	    		 }
    	    	 }

    	         return super.updateShape(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    	      }
    	   }

	   /**
	    * FLOOR and CEILING map to UP and DOWN, and wall mounts map to the side opposite FACING, so
	    * callers use getOpposite() to get the side where the support lies.
	    */
	   private static Direction2 getAttachedDirection(BlockStateImpl pState) {
	      switch(pState.getValue(ATTACHMENT)) {
	         case FLOOR:
	            return Direction2.UP;
	         case CEILING:
	            return Direction2.DOWN;
	         default:
	            return pState.getValue(FACING).getOpposite();
	      }
	   }

		@Override
		public PistonBehavior getPistonPushReaction(BlockStateImpl pState) {
		  	 return PistonBehavior.DESTROY;
		}

	   public WallSlabBlock(BlockBehaviour.Properties2 properties) {
	      super(properties);
	      // The default state, facing north on the floor and unpowered, uses only the properties
	      // registered in createBlockStateDefinition().
	      this.setDefaultState(this.stateContainer.getBaseState().setValue(FACING, Direction2.NORTH).setValue(ATTACHMENT, Attachment.FLOOR).setValue(POWERED, Boolean.valueOf(false)));
	   }
       
	   @Override
	   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> info) {
		   info.add(FACING, ATTACHMENT, POWERED);
		}  
	   
	   @Override
	   public BlockStateImpl getStateForPlacement(WallPlacementContext pContext) {
		      Direction2 direction = pContext.getFace();
		      BlockPos blockpos = pContext.getPos();
		      WorldBase level = pContext.getWorld();
		      Direction2.Axis axis = direction.getAxis();
		      // Clicking the underside of a block (face DOWN) gives a ceiling mount and the other
		      // vertical face gives a floor mount, in both cases facing the placer's horizontal
		      // direction.
		      if (axis == Direction2.Axis.Y) {
		         BlockStateImpl blockstate1 = this.getDefaultState().setValue(ATTACHMENT, direction == Direction2.DOWN ? Attachment.CEILING : Attachment.FLOOR).setValue(FACING, pContext.getPlacementHorizontalFacing());
		         if (blockstate1.canSurvive(pContext.getWorld(), blockpos)) {
		            return blockstate1;
		         }
		      } else {
		         // A double wall is chosen only when both neighbours along the clicked axis show
		         // sturdy faces toward this block; FACING points back toward the clicked block.
		         boolean flag = axis == Direction2.Axis.X && level.getBlockState(blockpos.west()).isFaceSturdy(level, blockpos.west(), Direction2.EAST) && level.getBlockState(blockpos.east()).isFaceSturdy(level, blockpos.east(), Direction2.WEST) || axis == Direction2.Axis.Z && level.getBlockState(blockpos.north()).isFaceSturdy(level, blockpos.north(), Direction2.SOUTH) && level.getBlockState(blockpos.south()).isFaceSturdy(level, blockpos.south(), Direction2.NORTH);
		         BlockStateImpl blockstate = this.getDefaultState().setValue(FACING, direction.getOpposite()).setValue(ATTACHMENT, flag ? Attachment.DOUBLE_WALL : Attachment.SINGLE_WALL);
		         if (blockstate.canSurvive(pContext.getWorld(), pContext.getPos())) {
		            return blockstate;
		         }

		         // If the wall mount cannot survive, the block falls back to a floor mount when
		         // the block below has a sturdy top and to a ceiling mount otherwise, keeping the
		         // wall facing. Null is returned when no candidate survives.
		         boolean flag1 = level.getBlockState(blockpos.down()).isFaceSturdy(level, blockpos.down(), Direction2.UP);
		         blockstate = blockstate.setValue(ATTACHMENT, flag1 ? Attachment.FLOOR : Attachment.CEILING);
		         if (blockstate.canSurvive(pContext.getWorld(), pContext.getPos())) {
		            return blockstate;
		         }
		      }

		      return null;
		   }

	@Override
	public BlockEntity create(BlockCollisionView world) {
		// setTileFacing() acts only when the block entity is a NearbyEffectEmitter, which this
		// method provides.
		return new NearbyEffectEmitter();
	}
	
	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
	      return this.activate(world, state, hit, player, true) ? InteractionResult.fromBoolean(world.isClientSide) : InteractionResult.PASS;
	   }
}
