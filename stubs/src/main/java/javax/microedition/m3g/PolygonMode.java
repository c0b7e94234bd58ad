/* Stand-in for the M3G (JSR 184) PolygonMode, for running the game without it:
 * stores the culling mode. */
package javax.microedition.m3g;

public class PolygonMode {

    public static final int CULL_BACK = 160;

    private int culling = CULL_BACK;

    /**
     * Any mode is stored, unlike M3G, which rejects unknown culling modes.
     */
    public void setCulling(int mode) {
        culling = mode;
    }
}
