/*
 * The private constructor keeps Util from being built; ArrayUtil's static members are reached
 * through it by inheritance.
 */
package game.entity;

/**
 * The shared helpers under the name that some callers use; they live in ArrayUtil.
 */
public class Util extends ArrayUtil {
    private Util() {
    }
}
