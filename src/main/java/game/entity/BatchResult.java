/*
 * Holds the batch array built by BatchBuilder.build; getBatches returns that stored reference
 * rather than a copy.
 */
package game.entity;

public class BatchResult
{

    private IntArrayPair[] batches;
    
    public IntArrayPair[] getBatches() { return this.batches; }
    
    @Override
    public String toString() {
        return Config.arrayToString((Object[])this.batches);
    }
    
    public BatchResult(IntArrayPair[] batches)
    {
        this.batches = batches;
    }
    
}
