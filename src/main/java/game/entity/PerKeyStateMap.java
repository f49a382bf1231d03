/*
 * Keeps one BufferBuilder for each BufferKeys value from BufferKeys.getAll(), each sized by that
 * key's getBufferSize() when the map is built. reset and flush apply to every builder, and
 * getState yields null for a key outside that set.
 */
package game.entity;

import java.util.Map;
import java.util.stream.Collectors;

public class PerKeyStateMap
{
    private final Map<BufferKeys, BufferBuilder> stateMap = BufferKeys.getAll().stream().collect(Collectors.toMap((key) -> {
        return key;
    }, (key) -> {
        return new BufferBuilder(key.getBufferSize());
    }));

    public BufferBuilder getState(BufferKeys state)
    {
        return this.stateMap.get(state);
    }

    public void reset()
    {
        this.stateMap.values().forEach(BufferBuilder::reset);
    }

    public void flush()
    {
        this.stateMap.values().forEach(BufferBuilder::clearState);
    }
}
