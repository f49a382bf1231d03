/*
 * Builds the vertex data for one fluid block: a sloped top surface, a bottom and up to four sides,
 * written into a Buffer at coordinates local to the block's section or render region. render
 * decides face by face whether to draw, using shouldRenderFace, isSameFluid and the shape-coverage
 * checks. It then computes corner heights with getFluidHeight, colour from a provider or the
 * biome, packed light with getCombinedLight, and texture coordinates from the still, flowing or
 * overlay sprites. The sprite fields are filled by initSprites, which has to run before render
 * reads them. Debug tracing wraps each render call in try/finally, so endTrace runs on every exit.
 */
package game.entity;

public class FluidRenderer
{
    /**
     * Sprite used for a side when the neighbouring block calls for the overlay texture; such sides
     * get no back face.
     */
    private FloatMapper overlaySprite;
    /**
     * Index 0 holds the still sprite, taken from the block model's particle icon, and index 1 the
     * flowing sprite; both are set in initSprites.
     */
    private final FloatMapper[] lavaSprites = new FloatMapper[2];
    /**
     * Same layout as lavaSprites, for water.
     */
    private final FloatMapper[] waterSprites = new FloatMapper[2];

    /**
     * Height of the top surface at the north-west corner of pos, averaged over the four cells that
     * touch that corner: pos, pos - x, pos - z and pos - x - z. The two low bits of corner choose
     * the offset: 0 -> (0,0), 1 -> (-1,0), 2 -> (0,-1), 3 -> (-1,-1).
     */
    private float getFluidHeight(BlockCollisionView world, BlockPos pos, Widget fluid)
    {
        int weight = 0;
        float heightSum = 0.0F;

        for (int corner = 0; corner < 4; ++corner)
        {
            BlockPos blockpos = pos.add(-(corner & 1), 0, -(corner >> 1 & 1));

            // The same fluid directly above any of the four cells makes the corner full height at
            // once.
            if (world.getFluidState(blockpos.up()).getBlock().isSame(fluid))
            {
                return 1.0F;
            }

            FluidState fluidstate = world.getFluidState(blockpos);

            if (fluidstate.getBlock().isSame(fluid))
            {
                float height = fluidstate.getShadeLevel(world, blockpos);

                // Near-full cells count ten times, which pulls the corner up. Example: two cells
                // at 0.9 (sum 18, weight 20), one air cell (weight 1, height 0) and one solid cell
                // (ignored) give 18 / 21 ≈ 0.857.
                if (height >= 0.8F)
                {
                    heightSum += height * 10.0F;
                    weight += 10;
                }
                else
                {
                    heightSum += height;
                    ++weight;
                }
            }
            else if (!world.getBlockState(blockpos).getKey().isSolid())
            {
                // A non-solid cell without this fluid drags the average down as a zero height;
                // solid cells add neither height nor weight.
                ++weight;
            }
        }

        return heightSum / (float)weight;
    }

    /**
     * True when the cell next to pos in direction holds the same fluid type as fluidState; faces
     * between two cells of one fluid are then skipped.
     */
    private static boolean isSameFluid(BlockCollisionView world, BlockPos pos, Direction2 direction, FluidState fluidState)
    {
        BlockPos blockpos = pos.offset(direction);
        FluidState fluidstate = world.getFluidState(blockpos);
        return fluidstate.getBlock().isSame(fluidState.getBlock());
    }

    /**
     * Writes one vertex: position, colour, texture UV, packed light, and a fixed upward normal (0,
     * 1, 0) that every face in this class uses.
     */
    private void addQuad(Buffer buffer, double x, double y, double z, float red, float green, float blue, float alpha, float u, float v, int packedLight)
    {
        buffer.createDoubleVector(x, y, z).fromColorFloats(red, green, blue, alpha).fromUv(u, v).fromPackedLightmap(packedLight).createFloatVector(0.0F, 1.0F, 0.0F).initialize();
    }

    /**
     * Whether the block beside pos in direction covers the face of a fluid box of the given
     * height.
     */
    private static boolean isFaceOccluded(BlockCollisionView world, BlockPos pos, Direction2 direction, float height)
    {
        BlockPos blockpos = pos.offset(direction);
        BlockStateImpl blockstate = world.getBlockState(blockpos);
        return doesShapeCoverFace(world, direction, height, blockpos, blockstate);
    }

    /**
     * Only states flagged by isDynamicShape are tested, by comparing a 1 x height x 1 box with the
     * state's face shape on that side. Any other state never counts as covering, so the face stays
     * visible.
     */
    private static boolean doesShapeCoverFace(BlockCollisionView world, Direction2 direction, float height, BlockPos pos, BlockStateImpl state)
    {
        if (state.isDynamicShape())
        {
            return VoxelShapes.isSideCovered(VoxelShapes.box(0.0D, 0.0D, 0.0D, 1.0D, (double)height, 1.0D), state.getFaceShape(world, pos), direction);
        }
        else {
            return false;
        }
    }

    /**
     * Loads the still sprites from the default lava and water block models, and the flowing and
     * overlay sprites from FluidTextures; render reads these arrays, so this must run first.
     */
    protected void initSprites()
    {
        this.lavaSprites[0] = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBlockModel(Blocks2.LAVA.getDefaultState()).getParticleIcon();
        this.lavaSprites[1] = FluidTextures.LAVA_FLOW.getSprite();
        this.waterSprites[0] = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBlockModel(Blocks2.WATER.getDefaultState()).getParticleIcon();
        this.waterSprites[1] = FluidTextures.WATER_FLOW.getSprite();
        this.overlaySprite = FluidTextures.WATER_OVERLAY.getSprite();
    }

    /**
     * A face is drawn unless the block at pos covers it from the inside or the neighbour holds the
     * same fluid.
     */
    public static boolean shouldRenderFace(LightingAccess world, BlockPos pos, FluidState fluidState, BlockStateImpl blockState, Direction2 direction)
    {
        return !isFaceOccludedFromNeighbor(world, pos, blockState, direction) && !isSameFluid(world, pos, direction, fluidState);
    }

    /**
     * Same as addQuad but with alpha fixed at 1.
     */
    private void addOverlayQuad(Buffer buffer, double x, double y, double z, float red, float green, float blue, float u, float v, int packedLight)
    {
        buffer.createDoubleVector(x, y, z).fromColorFloats(red, green, blue, 1.0F).fromUv(u, v).fromPackedLightmap(packedLight).createFloatVector(0.0F, 1.0F, 0.0F).initialize();
    }

    /**
     * Packed light keeps block light in the low byte and sky light in bits 16 to 23; each part is
     * the larger of pos and the cell above. Example: pos with block 5 and sky 15 and the cell
     * above with block 10 and sky 12 give 10 | 15 << 16.
     */
    private int getCombinedLight(LightingAccess world, BlockPos pos)
    {
        int light = LevelRenderer.getLightColor(world, pos);
        int lightAbove = LevelRenderer.getLightColor(world, pos.up());
        int blockLight = light & 255;
        int blockLightAbove = lightAbove & 255;
        int skyLight = light >> 16 & 255;
        int skyLightAbove = lightAbove >> 16 & 255;
        return (blockLight > blockLightAbove ? blockLight : blockLightAbove) | (skyLight > skyLightAbove ? skyLight : skyLightAbove) << 16;
    }

    /**
     * Tests the block at pos, not the neighbour, against the opposite side at full height, which
     * asks whether the containing block walls off the face from within.
     */
    private static boolean isFaceOccludedFromNeighbor(BlockCollisionView world, BlockPos pos, BlockStateImpl state, Direction2 direction)
    {
        return doesShapeCoverFace(world, direction.getOpposite(), 1.0F, pos, state);
    }

    /**
     * Returns whether any face was written, and false when every face is culled.
     */
    public boolean render(LightingAccess world, BlockPos pos, Buffer buffer, FluidState fluidState)
    {
        // Read before the try, so the trace and the colour lookup share the same state.
        BlockStateImpl containerBlockState = fluidState.getFluidStateOf();
        // The finally block ends the trace on every exit path, early returns included.
        try {
            if (Config.isDebugEnabled()) {
                BufferDebugger.beginTrace(containerBlockState, buffer);
            }

        boolean isLava = fluidState.isIn(FluidTags.LAVA);
        // Lava uses lavaSprites; every other fluid uses the water sprites.
        FloatMapper[] sprites = isLava ? this.lavaSprites : this.waterSprites;
        BlockStateImpl blockstate = world.getBlockState(pos);

        // A reflected sprites hook, when it exists and returns non-null, replaces the default
        // array; that array's length decides whether index 2 can be read further down.
        if (ReflectorHelper.spritesField.exists())
        {
            FloatMapper[] customSprites = (FloatMapper[]) ReflectorHelper.invokeSprites(ReflectorHelper.spritesField, world, pos, fluidState);
            if (customSprites != null)
            {
                sprites = customSprites;
            }
        }

        TraversalState blockAndBiomeGetter = buffer.obtainPooled(containerBlockState, pos);
        // -1 marks that no colour has been chosen yet. Alpha stays 1 unless a provider gives a
        // colour, whose top byte then becomes the alpha.
        int color = -1;
        float alpha = 1.0F;

        if (ReflectorHelper.colorField.exists())
        {
            Object colorProvider = ReflectorHelper.getFieldValue(fluidState.getBlock(), ReflectorHelper.colorField);

            if (colorProvider != null && ReflectorHelper.colorMethod.exists())
            {
                color = ReflectorHelper.invokeColor(colorProvider, ReflectorHelper.colorMethod, world, pos);
                alpha = (float)(color >> 24 & 255) / 255.0F;
            }
        }

        // The top is skipped only when the same fluid lies above; the block state at pos is not
        // consulted for the top.
        boolean renderUp = !isSameFluid(world, pos, Direction2.UP, fluidState);
        // The bottom also needs the block below not to cover a box of height 0.8888889.
        boolean renderDown = shouldRenderFace(world, pos, fluidState, blockstate, Direction2.DOWN) && !isFaceOccluded(world, pos, Direction2.DOWN, 0.8888889F);
        boolean renderNorth = shouldRenderFace(world, pos, fluidState, blockstate, Direction2.NORTH);
        boolean renderSouth = shouldRenderFace(world, pos, fluidState, blockstate, Direction2.SOUTH);
        boolean renderWest = shouldRenderFace(world, pos, fluidState, blockstate, Direction2.WEST);
        boolean renderEast = shouldRenderFace(world, pos, fluidState, blockstate, Direction2.EAST);

        if (renderUp || renderDown || renderEast || renderWest || renderNorth || renderSouth)
        {
            // Any negative colour, -1 included, is replaced by the fluid colour from SkyFogColors.
            if(color<0) {
                color = SkyFogColors.getFluidColor(world, containerBlockState, pos, blockAndBiomeGetter);
            }
            // Unpacks 0xRRGGBB into floats from 0 to 1; for example, 0x3F76E4 gives red 63 / 255 ≈
            // 0.247.
            float red = (float)(color >> 16 & 255) / 255.0F;
            float green = (float)(color >> 8 & 255) / 255.0F;
            float blue = (float)(color & 255) / 255.0F;

            boolean rendered = false;

            world.getAmbientLight(Direction2.DOWN, true);
            // Only the up shade is kept here; the bottom and side shades are fetched again where
            // they are used.
            float upShade = world.getAmbientLight(Direction2.UP, true);
            world.getAmbientLight(Direction2.NORTH, true);
            world.getAmbientLight(Direction2.WEST, true);

            // Each call measures the north-west corner of the cell it is given, so pos.south()
            // yields this block's south-west corner, pos.east() its north-east corner, and
            // pos.east().south() its south-east corner.
            float heightNW = getFluidHeight(world, pos, fluidState.getBlock());
            float heightSW = getFluidHeight(world, pos.south(), fluidState.getBlock());
            float heightSE = getFluidHeight(world, pos.east().south(), fluidState.getBlock());
            float heightNE = getFluidHeight(world, pos.east(), fluidState.getBlock());
            // Coordinates within the 16-block section: world X 37 gives 5, and -1 gives 15.
            double x = (double)(pos.getX() & 15);
            double y = (double)(pos.getY() & 15);
            double z = (double)(pos.getZ() & 15);

            // Shift coordinates into the enclosing render region
            if (Config.isRenderRegions()) {
                // Adds the section origin, with X and Z taken relative to the enclosing 256-block
                // region and Y kept whole. Example: X 300 gives local 12, section 288 and region
                // 256, so x = 12 + 32 = 44.
                int rcx = pos.getX() >> 4 << 4;
                int rcy = pos.getY() >> 4 << 4;
                int rcz = pos.getZ() >> 4 << 4;
                int rx = rcx >> 8 << 8;
                int rz = rcz >> 8 << 8;
                rcx -= rx;
                rcz -= rz;
                x += (double)rcx;
                y += (double)rcy;
                z += (double)rcz;
            }

            if (Config.isDebugEnabled() && TextureSettings.debugPositions) {
                buffer.onPosition((float)(x + 0.5), (float)(y + 0.5), (float)(z + 0.5));
            }

            // Inset that pulls side faces into the cell and lowers the clamped side limits.
            float offset = 0.001F;

            // Side bottoms and the bottom face are lifted by the same 0.001 when a bottom face is
            // drawn.
            float bottomOffset = renderDown?0.001F:0f;

            // The top is culled only if the block above covers the lowest of the four corner
            // heights.
            if (renderUp && !isFaceOccluded(world, pos, Direction2.UP, Math.min(Math.min(heightNW, heightSW), Math.min(heightSE, heightNE))))
            {
                rendered = true;
                // Lowers every corner slightly; the side faces further down reuse these lowered
                // heights.
                heightNW -= 0.001F;
                heightSW -= 0.001F;
                heightSE -= 0.001F;
                heightNE -= 0.001F;
                Vec3 flow = fluidState.getOffset(world, pos);
                float u0;
                float u1;
                float v2;
                float v3;
                float u2;
                float u3;
                float v0;
                float v1;

                // With no flow vector, the still sprite is mapped unrotated: (u0,v0) goes at the
                // north-west vertex, (u1,v1) south-west, (u2,v2) south-east and (u3,v3)
                // north-east.
                if (flow.x == 0.0D && flow.z == 0.0D) {
                    FloatMapper stillSprite = sprites[0];
                    buffer.onEnd(stillSprite);
                    u0 = stillSprite.getU(0.0D);
                    v0 = stillSprite.getV(0.0D);
                    u1 = u0;
                    v1 = stillSprite.getV(16.0D);
                    u2 = stillSprite.getU(16.0D);
                    v2 = v1;
                    u3 = u2;
                    v3 = v0;
                } else {
                    FloatMapper flowSprite = sprites[1];
                    buffer.onEnd(flowSprite);
                    // Rotates the flowing texture to follow the flow. angle is the flow's heading
                    // minus a quarter turn, and the corners sit at ±(cos ± sin) × 0.25 × 16 around
                    // the sprite centre 8. Example: flow along +X gives angle -pi/2, with sin
                    // -0.25 and cos 0, so u0 = getU(8 + 0.25 × 16) = getU(12).
                    float angle = (float) MathHelper.atan2(flow.z, flow.x) - (1.5707964F);
                    float sinAngle = MathHelper.sin(angle) * 0.25F;
                    float cosAngle = MathHelper.cos(angle) * 0.25F;
                    float textureCenter = 8.0F;
                    u0 = flowSprite.getU((double) (8.0F + (-cosAngle - sinAngle) * 16.0F));
                    v0 = flowSprite.getV((double) (8.0F + (-cosAngle + sinAngle) * 16.0F));
                    u1 = flowSprite.getU((double) (8.0F + (-cosAngle + sinAngle) * 16.0F));
                    v1 = flowSprite.getV((double) (8.0F + (cosAngle + sinAngle) * 16.0F));
                    u2 = flowSprite.getU((double) (8.0F + (cosAngle + sinAngle) * 16.0F));
                    v2 = flowSprite.getV((double) (8.0F + (cosAngle - sinAngle) * 16.0F));
                    u3 = flowSprite.getU((double) (8.0F + (cosAngle - sinAngle) * 16.0F));
                    v3 = flowSprite.getV((double) (8.0F + (-cosAngle - sinAngle) * 16.0F));
                }

                // Pull the texture coordinates slightly towards their centre
                float uCenter = (u0 + u1 + u2 + u3) / 4.0F;
                float vCenter = (v0 + v1 + v2 + v3) / 4.0F;
                // The pull factor is 4 divided by the larger of the still sprite's pixels-per-UV
                // ratios. Example: a 16-pixel sprite spanning 1/64 of U gives a ratio of 1024, so
                // each corner moves 4/1024 of the way to the centre.
                float widthRatio = (float) sprites[0].getWidth() / (sprites[0].getU1() - sprites[0].getU0());
                float heightRatio = (float) sprites[0].getHeight() / (sprites[0].getV1() - sprites[0].getV0());
                float lerpFactor = 4.0F / Math.max(heightRatio, widthRatio);
                u0 = MathHelper.lerp(lerpFactor, u0, uCenter);
                u1 = MathHelper.lerp(lerpFactor, u1, uCenter);
                u2 = MathHelper.lerp(lerpFactor, u2, uCenter);
                u3 = MathHelper.lerp(lerpFactor, u3, uCenter);
                v0 = MathHelper.lerp(lerpFactor, v0, vCenter);
                v1 = MathHelper.lerp(lerpFactor, v1, vCenter);
                v2 = MathHelper.lerp(lerpFactor, v2, vCenter);
                v3 = MathHelper.lerp(lerpFactor, v3, vCenter);
                // The top's light combines pos with the cell above through getCombinedLight.
                int light = this.getCombinedLight(world, pos);

                float topRed = upShade * red;
                float topGreen = upShade * green;
                float topBlue = upShade * blue;

                this.addQuad(buffer, x + 0.0D, y + (double)heightNW, z + 0.0D, topRed, topGreen, topBlue, alpha, u0, v0, light);
                this.addQuad(buffer, x + 0.0D, y + (double)heightSW, z + 1.0D, topRed, topGreen, topBlue, alpha, u1, v1, light);
                this.addQuad(buffer, x + 1.0D, y + (double)heightSE, z + 1.0D, topRed, topGreen, topBlue, alpha, u2, v2, light);
                this.addQuad(buffer, x + 1.0D, y + (double)heightNE, z + 0.0D, topRed, topGreen, topBlue, alpha, u3, v3, light);

                // When hasFreeNeighbor holds for the cell above, the same four vertices are added
                // again in reverse order, which gives the surface a second, opposite-facing side.
                if (fluidState.hasFreeNeighbor(world, pos.up())) {
                    this.addQuad(buffer, x + 0.0D, y + (double) heightNW, z + 0.0D, topRed, topGreen, topBlue, alpha, u0, v0, light);
                    this.addQuad(buffer, x + 1.0D, y + (double) heightNE, z + 0.0D, topRed, topGreen, topBlue, alpha, u3, v3, light);
                    this.addQuad(buffer, x + 1.0D, y + (double) heightSE, z + 1.0D, topRed, topGreen, topBlue, alpha, u2, v2, light);
                    this.addQuad(buffer, x + 0.0D, y + (double) heightSW, z + 1.0D, topRed, topGreen, topBlue, alpha, u1, v1, light);
                }
            }

            // The bottom spans the whole still sprite and is lit from the cell below, using the
            // down-facing shade.
            if (renderDown)
            {
                buffer.onEnd(sprites[0]);
                float minU = sprites[0].getU0();
                float maxU = sprites[0].getU1();
                float minV = sprites[0].getV0();
                float maxV = sprites[0].getV1();
                int downLight = this.getCombinedLight(world, pos.down());
                float downShade = world.getAmbientLight(Direction2.DOWN, true);
                float bottomRed = downShade * red;
                float bottomGreen = downShade * green;
                float bottomBlue = downShade * blue;

                this.addQuad(buffer, x, y + (double)bottomOffset, z + 1.0D, bottomRed, bottomGreen, bottomBlue, alpha, minU, maxV, downLight);
                this.addQuad(buffer, x, y + (double)bottomOffset, z, bottomRed, bottomGreen, bottomBlue, alpha, minU, minV, downLight);
                this.addQuad(buffer, x + 1.0D, y + (double)bottomOffset, z, bottomRed, bottomGreen, bottomBlue, alpha, maxU, minV, downLight);
                this.addQuad(buffer, x + 1.0D, y + (double)bottomOffset, z + 1.0D, bottomRed, bottomGreen, bottomBlue, alpha, maxU, maxV, downLight);
                rendered = true;
            }

            // Sides go in the order north, south, west, east. Each side takes the two top-corner
            // heights on its edge, and its endpoints are inset by offset from the face plane and
            // listed so the quad runs from start to end.
            for (int side = 0; side < 4; ++side)
            {
                float startHeight;
                float endHeight;
                double startX;
                double startZ;
                double endX;
                double endZ;
                Direction2 direction;
                boolean renderSide;

                if (side == 0)
                {
                    startHeight = heightNW;
                    endHeight = heightNE;
                    startX = x;
                    endX = x + 1.0D;
                    startZ = z + (double) offset;
                    endZ = z + (double) offset;
                    direction = Direction2.NORTH;
                    renderSide = renderNorth;
                }
                else if (side == 1)
                {
                    startHeight = heightSE;
                    endHeight = heightSW;
                    startX = x + 1.0D;
                    endX = x;
                    startZ = z + 1.0D - (double) offset;
                    endZ = z + 1.0D - (double) offset;
                    direction = Direction2.SOUTH;
                    renderSide = renderSouth;
                }
                else if (side == 2)
                {
                    startHeight = heightSW;
                    endHeight = heightNW;
                    startX = x + (double) offset;
                    endX = x + (double) offset;
                    startZ = z + 1.0D;
                    endZ = z;
                    direction = Direction2.WEST;
                    renderSide = renderWest;
                }
                else
                {
                    startHeight = heightNE;
                    endHeight = heightSE;
                    startX = x + 1.0D - (double) offset;
                    endX = x + 1.0D - (double) offset;
                    startZ = z;
                    endZ = z + 1.0D;
                    direction = Direction2.EAST;
                    renderSide = renderEast;
                }

                // A side is culled when the neighbour covers a box as tall as the higher of the
                // edge's two corners.
                if (renderSide && !isFaceOccluded(world, pos, direction, Math.max(startHeight, endHeight)))
                {
                    rendered = true;
                    BlockPos blockpos = pos.offset(direction);
                    FloatMapper sideSprite = sprites[1];

                    float startLimit = 0.0F;
                    float endLimit = 0.0F;
                    // samePane decides whether the neighbour-specific handling runs. By default it
                    // runs only for water; when the reflected side method exists, it runs only if
                    // the sprite array has a non-null third entry.
                    boolean samePane = !isLava;
                    if (ReflectorHelper.sideMethod.exists()) {
                        samePane = (sprites[2] != null);
                    }

                    if (samePane) {
                        BlockStateImpl neighborState = world.getBlockState(blockpos);
                        Block block = neighborState.getBlock();

                        boolean cover = false;
                        if (ReflectorHelper.sideMethod.exists()) {
                            cover = ReflectorHelper.invokeSide(neighborState, ReflectorHelper.sideMethod, world, blockpos, fluidState);
                        }

                        // A cover flag from the side hook, or one of these neighbour block types,
                        // switches the side to the overlay sprite.
                        if (cover || block instanceof SpawnRule || block instanceof PermissionBlock || block == Blocks2.beacon) {
                            sideSprite = this.overlaySprite;
                        }

                        // Farmland and grass path set both limits to 0.9375, and bottom slabs set
                        // them to 0.5; the side is then dropped when both edge heights are at or
                        // below these limits.
                        if (block == Blocks2.FARMLAND || block == Blocks2.grassPath) {
                            startLimit = 0.9375F;
                            endLimit = 0.9375F;
                        }

                        if (block instanceof SlabBlock) {
                            PageMode slabType = neighborState.getValue(SlabBlock.slabType);

                            if (slabType == PageMode.BOTTOM) {
                                startLimit = 0.5F;
                                endLimit = 0.5F;
                            }
                        }
                    }

                    buffer.onEnd(sideSprite);

                    // The side is drawn unless both corner heights are at or below their limits.
                    // The limits are then clamped to the heights and, when they exceed offset,
                    // lowered by it.
                    if (!(startHeight <= startLimit) || !(endHeight <= endLimit))
                    {
                        startLimit = Math.min(startLimit, startHeight);
                        endLimit = Math.min(endLimit, endHeight);
                        if (startLimit > offset) {
                            startLimit -= offset;
                        }
                        if (endLimit > offset) {
                            endLimit -= offset;
                        }
                        // Side UVs use the left half of the sprite, with U from 0 to 8 and V = (1
                        // - h) × 8, so full height maps to V 0 and height 0.5 to V 4. The limits
                        // only set the bottom V values; the bottom vertices stay at bottomOffset.
                        float vStartBottom = sideSprite.getV((1.0F - startLimit) * 16.0F * 0.5F);
                        float vEndBottom = sideSprite.getV((1.0F - endLimit) * 16.0F * 0.5F);
                        float uStart = sideSprite.getU(0.0D);
                        float uEnd = sideSprite.getU(8.0D);
                        float vStartTop = sideSprite.getV((1.0F - startHeight) * 16.0F * 0.5F);
                        float vEndTop = sideSprite.getV((1.0F - endHeight) * 16.0F * 0.5F);
                        sideSprite.getV(8.0D);
                        // Side light combines the neighbour cell with the cell above it.
                        int sideLight = this.getCombinedLight(world, blockpos);
                        // North and south sides share the NORTH shade; west and east sides share
                        // the WEST shade.
                        float sideShade = side < 2 ? world.getAmbientLight(Direction2.NORTH, true) : world.getAmbientLight(Direction2.WEST, true);
                        float sideRed = 1.0F * sideShade * red;
                        float sideGreen = 1.0F * sideShade * green;
                        float sideBlue = 1.0F * sideShade * blue;

                        this.addQuad(buffer, startX, y + (double) startHeight, startZ, sideRed, sideGreen, sideBlue, alpha, uStart, vStartTop, sideLight);
                        this.addQuad(buffer, endX, y + (double) endHeight, endZ, sideRed, sideGreen, sideBlue, alpha, uEnd, vEndTop, sideLight);
                        this.addQuad(buffer, endX, y + (double) bottomOffset, endZ, sideRed, sideGreen, sideBlue, alpha, uEnd, vEndBottom, sideLight);
                        this.addQuad(buffer, startX, y + (double) bottomOffset, startZ, sideRed, sideGreen, sideBlue, alpha, uStart, vStartBottom, sideLight);

                        // Non-overlay sides get a reversed copy of their four vertices for the
                        // back side; overlay sides stay one-sided.
                        if (sideSprite != this.overlaySprite) {
                            this.addQuad(buffer, startX, y + (double) bottomOffset, startZ, sideRed, sideGreen, sideBlue, alpha, uStart, vStartBottom, sideLight);
                            this.addQuad(buffer, endX, y + (double) bottomOffset, endZ, sideRed, sideGreen, sideBlue, alpha, uEnd, vEndBottom, sideLight);
                            this.addQuad(buffer, endX, y + (double) endHeight, endZ, sideRed, sideGreen, sideBlue, alpha, uEnd, vEndTop, sideLight);
                            this.addQuad(buffer, startX, y + (double) startHeight, startZ, sideRed, sideGreen, sideBlue, alpha, uStart, vStartTop, sideLight);
                        }
                    }
                }
            }

            // After the last face, onEnd receives null, following the onEnd(sprite) call made
            // before each face.
            buffer.onEnd(null);
            return rendered;
        }
        else
        {
            return false;
        }
        } finally {
            // Pairs with beginTrace under the same check.
            if (Config.isDebugEnabled()) {
                BufferDebugger.endTrace(buffer);
            }
        }
    }
}
