/* Stand-in for the M3G (JSR 184) Texture2D, for running the game without it:
 * holds its image and stores filtering, wrapping and blending settings. */
package javax.microedition.m3g;

public class Texture2D {

    public static final int FILTER_BASE_LEVEL = 208;
    public static final int FILTER_NEAREST = 210;
    public static final int FUNC_REPLACE = 228;
    public static final int WRAP_REPEAT = 241;

    private final Image2D image;
    private int levelFilter = FILTER_BASE_LEVEL;
    private int imageFilter = FILTER_NEAREST;
    private int wrapS = WRAP_REPEAT;
    private int wrapT = WRAP_REPEAT;
    private int blending;

    public Texture2D(Image2D image) {
        if (image == null) {
            throw new NullPointerException();
        }
        // Any image size is taken, unlike M3G, which needs power-of-two sides.
        this.image = image;
    }

    public Image2D getImage() {
        return image;
    }

    public void setFiltering(int levelFilter, int imageFilter) {
        this.levelFilter = levelFilter;
        this.imageFilter = imageFilter;
    }

    public void setWrapping(int wrapS, int wrapT) {
        this.wrapS = wrapS;
        this.wrapT = wrapT;
    }

    public void setBlending(int func) {
        this.blending = func;
    }
}
