/*
 * Three states a memory requirement can demand: present, absent or merely registered.
 */
package game.entity;

/**
 * The state a memory must be in for an activity or a behaviour to run.
 */
public enum MemoryStatus {
   VALUE_PRESENT,
   VALUE_ABSENT,
   REGISTERED;
}
