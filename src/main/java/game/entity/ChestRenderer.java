/*
 * Draws a chest block entity from three boxes chosen by its chest type: single, left half or right
 * half. render reads the tile's block state, or a south-facing default chest when the tile has no
 * level, and rotates the matrix stack about the block centre by the facing angle. It then eases
 * the lid value taken from the container's connection result and lets animateLid tilt and draw the
 * parts. The christmas flag, together with the tile and type, goes into ResultType.select to pick
 * the buffer.
 */
package game.entity;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;
import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import java.util.Calendar;

public class ChestRenderer<T extends BlockEntity & FloatTransform> extends AbstractRenderer<T> {
    private final ModelPart2 leftLid;
    /**
     * Set only in the constructor, so a renderer built on 23 December keeps false after the date
     * changes.
     */
    private boolean christmas;
    private final ModelPart2 bottom;
    private final ModelPart2 leftBottom;
    private final ModelPart2 rightBottom;
    private final ModelPart2 rightLid;
    private final ModelPart2 leftLock;
    private final ModelPart2 lockBase;
    private final ModelPart2 rightLock;
    private final ModelPart2 lock;

    /**
     * Gives bot and top the same Z rotation so they swing as one, then draws bot, top and the
     * unrotated inner part; rot 1 gives a negated quarter turn (1.5707964 radians), rot 0 leaves
     * them flat.
     */
    private void animateLid(MatrixStack matrices, Buffer v, ModelPart2 bot, ModelPart2 top, ModelPart2 inner, float rot, int u, int p) {
        bot.rotationZ = -(rot * 1.5707964F);
        top.rotationZ = bot.rotationZ;
        bot.render(matrices, v, u, p);
        top.render(matrices, v, u, p);
        inner.render(matrices, v, u, p);
    }

    public void render(T tile, float partialTicks, MatrixStack x, BufferSupplier y, int packedLight, int combinedOverlay) {
        WorldBase level = tile.getLevel();
        // Without a level there is no real block state or neighbour lookup, so the default chest
        // state and the empty connection visitor are used instead.
        boolean flag = level != null;
        BlockStateImpl blockstate = flag ? tile.getBlockState() : Blocks2.CHEST.getDefaultState().setValue(ChestBlock.facingProperty, Direction2.SOUTH);
        ChestType chesttype = blockstate.hasProperty(ChestBlock.chestTypeProperty) ? blockstate.getValue(ChestBlock.chestTypeProperty) : ChestType.SINGLE;
        Block block = blockstate.getBlock();
        // Any other block draws nothing, and the push and pop both sit inside this branch, so the
        // stack stays balanced.
        if (block instanceof GenericBlockContainer) {
            boolean flag1 = chesttype != ChestType.SINGLE;
            x.push();
            float f = blockstate.getValue(ChestBlock.facingProperty).getAngle();
            // Translating to the centre, rotating and translating back turns the chest about the
            // block's middle, not its corner.
            x.translate(0.5D, 0.5D, 0.5D);
            x.mulPose(Vector3f.YP.rotation(-f));
            x.translate(-0.5D, -0.5D, -0.5D);
            ConnectionResolver.Result float2floatfunction;
            if (flag) {
                float2floatfunction = ((GenericBlockContainer)block).resolveConnection(blockstate, level, tile.getBlockPos(), true);
            } else {
                float2floatfunction = ConnectionResolver.Visitor::visitEmpty;
            }

            float f1 = 1.0F - ((Float2FloatFunction) float2floatfunction.apply(ChestBlock.getBrightnessCombiner(tile))).get(partialTicks);
            // With v the value returned for partialTicks, this gives 1 - (1 - v)^3; v = 0.5
            // becomes 1 - 0.125 = 0.875, while 0 and 1 stay put.
            f1 = 1.0F - f1 * f1 * f1;
            int i = ((Int2IntFunction) float2floatfunction.apply(new ItemMergeFunction<>())).applyAsInt(packedLight);
            Buffer ivertexbuilder = ResultType.select(tile, chesttype, this.christmas).getBuffer(y, BufferKeys::getPath);
            if (flag1) {
                if (chesttype == ChestType.LEFT) {
                    this.animateLid(x, ivertexbuilder, this.leftLid, this.leftLock, this.leftBottom, f1, i, combinedOverlay);
                } else {
                    this.animateLid(x, ivertexbuilder, this.rightLid, this.rightLock, this.rightBottom, f1, i, combinedOverlay);
                }
            } else {
                this.animateLid(x, ivertexbuilder, this.lock, this.lockBase, this.bottom, f1, i, combinedOverlay);
            }

            x.pop();
        }
    }

    public ChestRenderer(EntityRenderDispatcher dispatcher) {
        super(dispatcher);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH (field 2) is zero-based, hence the +1 for December; field 5 is the day of
        // month, so the flag covers 24 to 26 December inclusive.
        if (calendar.get(2) + 1 == 12 && calendar.get(5) >= 24 && calendar.get(5) <= 26) {
            this.christmas = true;
        }

        // Single-chest boxes run from x 1 to 15, the left-half set from 0 to 15 and the right-half
        // set from 1 to 16; their lock pieces sit at x 0 and x 15 instead of 7 to 9.
        this.bottom = new ModelPart2(64, 64, 0, 19);
        this.bottom.addBoxExpanded(1.0F, 0.0F, 1.0F, 14.0F, 10.0F, 14.0F, 0.0F);
        this.lock = new ModelPart2(64, 64, 0, 0);
        this.lock.addBoxExpanded(1.0F, 0.0F, 0.0F, 14.0F, 5.0F, 14.0F, 0.0F);
        this.lock.offsetY = 9.0F;
        this.lock.offsetZ = 1.0F;
        this.lockBase = new ModelPart2(64, 64, 0, 0);
        this.lockBase.addBoxExpanded(7.0F, -1.0F, 15.0F, 2.0F, 4.0F, 1.0F, 0.0F);
        this.lockBase.offsetY = 8.0F;
        this.rightBottom = new ModelPart2(64, 64, 0, 19);
        this.rightBottom.addBoxExpanded(1.0F, 0.0F, 1.0F, 15.0F, 10.0F, 14.0F, 0.0F);
        this.rightLid = new ModelPart2(64, 64, 0, 0);
        this.rightLid.addBoxExpanded(1.0F, 0.0F, 0.0F, 15.0F, 5.0F, 14.0F, 0.0F);
        this.rightLid.offsetY = 9.0F;
        this.rightLid.offsetZ = 1.0F;
        this.rightLock = new ModelPart2(64, 64, 0, 0);
        this.rightLock.addBoxExpanded(15.0F, -1.0F, 15.0F, 1.0F, 4.0F, 1.0F, 0.0F);
        this.rightLock.offsetY = 8.0F;
        this.leftBottom = new ModelPart2(64, 64, 0, 19);
        this.leftBottom.addBoxExpanded(0.0F, 0.0F, 1.0F, 15.0F, 10.0F, 14.0F, 0.0F);
        this.leftLid = new ModelPart2(64, 64, 0, 0);
        this.leftLid.addBoxExpanded(0.0F, 0.0F, 0.0F, 15.0F, 5.0F, 14.0F, 0.0F);
        this.leftLid.offsetY = 9.0F;
        this.leftLid.offsetZ = 1.0F;
        this.leftLock = new ModelPart2(64, 64, 0, 0);
        this.leftLock.addBoxExpanded(0.0F, -1.0F, 15.0F, 1.0F, 4.0F, 1.0F, 0.0F);
        this.leftLock.offsetY = 8.0F;
    }
}
