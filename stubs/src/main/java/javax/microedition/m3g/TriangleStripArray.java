/* Stand-in for the M3G (JSR 184) TriangleStripArray, for running the game without it:
 * stores the first index and the strip lengths. */
package javax.microedition.m3g;

public class TriangleStripArray extends IndexBuffer {

    private final int firstIndex;
    private final int[] stripLengths;

    public TriangleStripArray(int firstIndex, int[] stripLengths) {
        if (stripLengths == null) {
            throw new NullPointerException();
        }
        if (stripLengths.length == 0 || firstIndex < 0) {
            throw new IllegalArgumentException();
        }
        // No upper index limit, unlike M3G's 65535.
        for (int i = 0; i < stripLengths.length; i++) {
            if (stripLengths[i] < 3) {
                throw new IllegalArgumentException("strip shorter than 3");
            }
        }
        this.firstIndex = firstIndex;
        this.stripLengths = new int[stripLengths.length];
        System.arraycopy(stripLengths, 0, this.stripLengths, 0, stripLengths.length);
    }
}
