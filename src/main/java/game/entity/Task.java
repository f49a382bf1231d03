/*
 * A unit of work with no arguments and no result, run through execute.
 */
package game.entity;

public interface Task {
   void execute();
}
