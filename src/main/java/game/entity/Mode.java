/*
 * Five distinct, stateless instances that code can tell apart only by reference identity.
 */
package game.entity;

public class Mode {
	public static final Mode DEFAULT = new Mode();
	public static final Mode PRIMARY = new Mode();
	public static final Mode SECONDARY = new Mode();
	public static final Mode TERTIARY = new Mode();
	public static final Mode FALLBACK = new Mode();
}
