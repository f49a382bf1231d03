/*
 * Exposes one shared, mutable static Holder reference as INSTANCE.
 */
package game.entity;

public class Registries2 extends AbstractBase {
	public static Holder INSTANCE;
}
