/*
 * Builds a Monitor from a long handle supplied by the caller.
 */
package game.entity;

public interface MonitorFactory {
    Monitor createMonitor(long handle);
}
