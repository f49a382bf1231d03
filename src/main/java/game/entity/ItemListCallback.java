/*
 * A callback that receives a whole list of slot sources in one call.
 */
package game.entity;

import java.util.List;

public interface ItemListCallback {

    void accept(List<SlotSource<?>> stacks);
}
