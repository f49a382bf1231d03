/*
 * Collects text parts in order and combines them on request: no parts gives null (or
 * ComponentVisitor.EMPTY from getResultOrEmpty), one part is returned as is, and several are
 * joined with ComponentVisitor.concat.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

public class ComponentCollector {
    private final List<ComponentVisitor> parts = Lists.newArrayList();

    public ComponentVisitor getResultOrEmpty() {
        ComponentVisitor formattedtext = this.getResult();
        return formattedtext != null ? formattedtext : ComponentVisitor.EMPTY;
    }

    public ComponentVisitor getResult() {
        if (this.parts.isEmpty()) {
            return null;
        } else {
            return this.parts.size() == 1 ? this.parts.get(0) : ComponentVisitor.concat(this.parts);
        }
    }

    public void append(ComponentVisitor part) {
        this.parts.add(part);
    }
}
