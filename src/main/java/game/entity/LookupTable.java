/*
 * Maps every BufferKeys value to one object, built in the constructor by applying the function to
 * each entry of BufferKeys.ALL. Each result is stored at the key's getIndex slot, and a
 * RuntimeException is thrown if any slot is still null.
 */
package game.entity;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Function;
import java.util.function.Supplier;

public class LookupTable<T> {

    private T[] values = (T[])(new Object[BufferKeys.ALL.length]);
    private Supplier<T> supplier;
    
    public LookupTable(Function<BufferKeys, T> supplier) {
        BufferKeys[] clivis = BufferKeys.ALL;
        this.values = (T[])(new Object[clivis.length]);
        for(int i = 0; i < clivis.length; i++) {
            BufferKeys clivi = clivis[i];
            T value = supplier.apply(clivi);
            this.values[clivi.getIndex()] = value;
        }
        
        for(int i = 0; i < this.values.length; i++) {
            if(this.values[i] == null) {
                throw new RuntimeException("Missing value at index: " + i);
            }
        }
    }
    
    public T get(BufferKeys clivi) {
        return this.values[clivi.getIndex()];
    }
    
    /**
     * Arrays.asList wraps the internal array, so set calls on the list write into the table.
     */
    public Collection<T> asCollection() {
        return Arrays.asList(values);
    }
    
    
}
