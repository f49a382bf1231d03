/*
 * Supplies pooled arrays of four newly created KeyFrame objects; the pool's createInstance hook
 * delegates to createArray.
 */
package game.entity;

/**
 * Pool of KeyFrame arrays (KeyFrame[4]).
 */
public class KeyFrameArrayPoolFactory extends Pool<KeyFrame[]> {
    
    public KeyFrameArrayPoolFactory() {
        super(60000 + SizeUtil.estimate(10000));
    }

    protected KeyFrame[] createArray() {
        return new KeyFrame[] {new KeyFrame(), new KeyFrame(), new KeyFrame(), new KeyFrame()};
    }

    @Override
    protected Object createInstance() 
    {
        return createArray();
    }
}
