/*
 * Wraps a list of processors, returning it from the getter and printing it in toString. The
 * constructor stores the given list as it is.
 */
package game.entity;

import java.util.List;

public class ProcessorList {
    @Override
    public String toString() {
        return "ProcessorList[" + this.processors + "]";
    }

    private final List<Processor> processors;

    public List<Processor> getProcessors() {
        return this.processors;
    }

    public ProcessorList(List<Processor> processors) {
        this.processors = processors;
    }
}
