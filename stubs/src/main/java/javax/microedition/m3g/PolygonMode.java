/* Stand-in for the M3G (JSR 184) PolygonMode, for running the game without it:
 * stores the culling mode. */
package javax.microedition.m3g;

public class PolygonMode {

    public static final int CULL_BACK = 160;
    public static final int CULL_FRONT = 161;
    public static final int CULL_NONE = 162;

    private int culling = CULL_BACK;

    public void setCulling(int mode) {
        if (mode != CULL_BACK && mode != CULL_FRONT && mode != CULL_NONE) {
            throw new IllegalArgumentException("bad culling " + mode);
        }
        culling = mode;
    }
}
