/*
 * Reuses LlamaRenderer unchanged, binding it to the trader llama type.
 */
package game.entity;

public class TraderLlamaRenderer extends LlamaRenderer {
    public TraderLlamaRenderer() {
        super(EntityType.TRADER_LLAMA, "trader_llama", 0.7F);
    }
}
