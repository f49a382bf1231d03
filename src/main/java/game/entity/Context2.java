/*
 * Declares what a simulation host offers. display and createIterator both take the ping provider
 * together with the simulation, and createIterator keeps the simulation's box type.
 */
package game.entity;

import java.util.Collection;
import java.util.Iterator;

/**
 * What a simulation runs in: it shows a simulation through a ping provider, walks its steps, and
 * holds the entries simulated.
 */
public interface Context2 {
    void display(PingProvider provider, AbstractSimulation<?> simulation);

    <BOX> Iterator<BOX> createIterator(PingProvider provider, AbstractSimulation<BOX> simulation);

    Collection<?> getEntries();
}
