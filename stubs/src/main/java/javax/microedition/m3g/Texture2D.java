/* Stand-in for the M3G (JSR 184) Texture2D, for running the game without it:
 * holds its image and stores filtering, wrapping and blending settings. */
package javax.microedition.m3g;

public class Texture2D {

    public static final int FILTER_BASE_LEVEL = 208;
    public static final int FILTER_LINEAR = 209;
    public static final int FILTER_NEAREST = 210;
    public static final int FUNC_ADD = 224;
    public static final int FUNC_BLEND = 225;
    public static final int FUNC_DECAL = 226;
    public static final int FUNC_MODULATE = 227;
    public static final int FUNC_REPLACE = 228;
    public static final int WRAP_CLAMP = 240;
    public static final int WRAP_REPEAT = 241;

    private final Image2D image;
    private int levelFilter = FILTER_BASE_LEVEL;
    private int imageFilter = FILTER_NEAREST;
    private int wrapS = WRAP_REPEAT;
    private int wrapT = WRAP_REPEAT;
    private int blending = FUNC_MODULATE;

    public Texture2D(Image2D image) {
        if (image == null) {
            throw new NullPointerException();
        }
        this.image = image;
    }

    public Image2D getImage() {
        return image;
    }

    public void setFiltering(int levelFilter, int imageFilter) {
        if (levelFilter != FILTER_BASE_LEVEL && levelFilter != FILTER_LINEAR
                && levelFilter != FILTER_NEAREST) {
            throw new IllegalArgumentException("bad level filter " + levelFilter);
        }
        if (imageFilter != FILTER_LINEAR && imageFilter != FILTER_NEAREST) {
            throw new IllegalArgumentException("bad image filter " + imageFilter);
        }
        this.levelFilter = levelFilter;
        this.imageFilter = imageFilter;
    }

    public void setWrapping(int wrapS, int wrapT) {
        if ((wrapS != WRAP_CLAMP && wrapS != WRAP_REPEAT)
                || (wrapT != WRAP_CLAMP && wrapT != WRAP_REPEAT)) {
            throw new IllegalArgumentException("bad wrapping");
        }
        this.wrapS = wrapS;
        this.wrapT = wrapT;
    }

    public void setBlending(int func) {
        if (func < FUNC_ADD || func > FUNC_REPLACE) {
            throw new IllegalArgumentException("bad blending " + func);
        }
        this.blending = func;
    }
}
