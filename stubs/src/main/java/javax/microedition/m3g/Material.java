/* Stand-in for the M3G (JSR 184) Material, for running the game without it:
 * stores the colours per target and the shininess. */
package javax.microedition.m3g;

public class Material {

    public static final int AMBIENT = 1024;
    public static final int DIFFUSE = 2048;
    public static final int EMISSIVE = 4096;
    public static final int SPECULAR = 8192;

    private int ambient = 0x00333333;
    private int diffuse = 0xFFCCCCCC;
    private int emissive = 0x00000000;
    private int specular = 0x00000000;
    private float shininess;

    public void setColor(int target, int argb) {
        int all = AMBIENT | DIFFUSE | EMISSIVE | SPECULAR;
        if (target == 0 || (target & ~all) != 0) {
            throw new IllegalArgumentException("bad target " + target);
        }
        if ((target & AMBIENT) != 0) {
            ambient = argb;
        }
        if ((target & DIFFUSE) != 0) {
            diffuse = argb;
        }
        if ((target & EMISSIVE) != 0) {
            emissive = argb;
        }
        if ((target & SPECULAR) != 0) {
            specular = argb;
        }
    }

    public void setShininess(float shininess) {
        if (shininess < 0f || shininess > 128f) {
            throw new IllegalArgumentException("shininess out of range");
        }
        this.shininess = shininess;
    }
}
