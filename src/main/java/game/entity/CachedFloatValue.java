/*
 * Memoizes a FloatSource. The first get after construction or after reset reads the source and
 * stores the result, and later calls return that stored value until reset clears the flag.
 */
package game.entity;

public class CachedFloatValue implements ResettableValue, FloatSource {
    
    private float cachedValue;
    private FloatSource source;
    private boolean cached;
    
    @Override
    public void reset() {
        cached = false;
    }
    
    @Override
    public ValueType getType() {
        return ValueType.FLOAT;
    }
    
    @Override
    public float get() {
        if (!cached) {
            cachedValue = source.get();
            
            cached = true;
        }
        
        return cachedValue;
    }
    
    public CachedFloatValue(FloatSource source) {
        this.source = source;
    }
    
    @Override
    public String toString() {
        return "cached(" + source + ")";
    }
    
}
