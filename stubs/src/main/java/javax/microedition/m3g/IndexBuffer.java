/* Stand-in for the M3G (JSR 184) IndexBuffer, for running the game without it:
 * the base class of index lists. */
package javax.microedition.m3g;

public abstract class IndexBuffer {
}
