/* Stand-in for the M3G (JSR 184) Image2D, for running the game without it:
 * a mutable RGB pixel store, or an immutable image sized from an LCDUI Image. */
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D {

    public static final int RGB = 99;

    private final int width;
    private final int height;
    private final boolean mutable;
    private final byte[] pixels;

    /**
     * The format is ignored, unlike M3G, which rejects unknown formats; every pixel takes three
     * bytes.
     */
    public Image2D(int format, int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("bad size");
        }
        this.width = width;
        this.height = height;
        this.mutable = true;
        this.pixels = new byte[width * height * 3];
    }

    public Image2D(int format, Object image) {
        if (image == null) {
            throw new NullPointerException();
        }
        if (!(image instanceof Image)) {
            throw new IllegalArgumentException("not an Image");
        }
        Image img = (Image) image;
        this.width = img.getWidth();
        this.height = img.getHeight();
        this.mutable = false;
        this.pixels = null;
    }

    public void set(int x, int y, int width, int height, byte[] image) {
        if (!mutable) {
            throw new IllegalStateException("image is immutable");
        }
        if (image == null) {
            throw new NullPointerException();
        }
        if (x < 0 || y < 0 || width <= 0 || height <= 0
                || x + width > this.width || y + height > this.height) {
            throw new IllegalArgumentException("area outside the image");
        }
        int rowBytes = width * 3;
        if (image.length < rowBytes * height) {
            throw new IllegalArgumentException("array too short");
        }
        for (int row = 0; row < height; row++) {
            int dst = ((y + row) * this.width + x) * 3;
            System.arraycopy(image, row * rowBytes, pixels, dst, rowBytes);
        }
    }
}
