/*
 * Describes one run of identical blocks in a layered column: a height, the default state of a
 * block, and a start y that the owning column assigns after ordering its layers.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class BlockLayer {
    private final int height;
    /**
     * Height must lie in 0..256, and a missing block field decodes as air.
     */
    public static final Codec<BlockLayer> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(Codec.intRange(0, 256).fieldOf("height").forGetter(BlockLayer::getHeight), Registry3.BLOCK.fieldOf("block").orElse(Blocks2.AIR).forGetter((layer) -> {
            return layer.getBlock().getBlock();
        })).apply(instance, BlockLayer::new);
    });
    private final BlockStateImpl block;
    private int startY;

    public BlockLayer(int height, Block block) {
        super();
        this.height = height;
        this.block = block.getDefaultState();
    }

    @Override
    public String toString() {
        // A height of 1 prints only the block key, while a height of 3 prints "3*" before it.
        return (this.height != 1 ? this.height + "*" : "") + Registry3.BLOCK.getKey(this.block.getBlock());
    }

    public int getStartY() {
        return this.startY;
    }

    public BlockStateImpl getBlock() {
        return this.block;
    }

    public int getHeight() {
        return this.height;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }
}
