/*
 * Holds the shared BufferKeys constants, built once when the class initialises. EMPTY and DEFAULT
 * are set in their declarations and the rest in the static block, so each field is assigned before
 * any other class can read it.
 */
package game.entity;

public class KindConstants {
  // predefined constants

  public static final BufferKeys KIND_A;
  public static final BufferKeys KIND_B;
  public static final BufferKeys KIND_C;
  public static final BufferKeys KIND_D;
  public static final BufferKeys KIND_E;
  public static final BufferKeys KIND_F;
  public static final BufferKeys EMPTY = BufferKeys.ofEmpty();
  public static final BufferKeys KIND_G;
  public static final BufferKeys KIND_H;
  public static final BufferKeys KIND_I;
  public static final BufferKeys DEFAULT = BufferKeys.ofDefault();

  static {
    KIND_D = BufferKeys.ofD();
    KIND_E = BufferKeys.ofE();
    KIND_H = BufferKeys.ofH();
    KIND_G = BufferKeys.ofG();
    KIND_A = BufferKeys.ofA();
    KIND_F = BufferKeys.ofF();
    KIND_B = BufferKeys.ofB();
    KIND_I = BufferKeys.ofI();
    KIND_C = BufferKeys.ofC();
  }
}
