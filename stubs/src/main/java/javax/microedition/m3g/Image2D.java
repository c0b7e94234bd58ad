/* Stand-in for the M3G (JSR 184) Image2D, for running the game without it:
 * a mutable pixel store, or an immutable image sized from an LCDUI Image. */
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D {

    public static final int ALPHA = 96;
    public static final int LUMINANCE = 97;
    public static final int LUMINANCE_ALPHA = 98;
    public static final int RGB = 99;
    public static final int RGBA = 100;

    private final int format;
    private final int width;
    private final int height;
    private final boolean mutable;
    private final byte[] pixels;

    public Image2D(int format, int width, int height) {
        int bpp = bytesPerPixel(format);
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("bad size");
        }
        this.format = format;
        this.width = width;
        this.height = height;
        this.mutable = true;
        this.pixels = new byte[width * height * bpp];
    }

    public Image2D(int format, Object image) {
        bytesPerPixel(format);
        if (image == null) {
            throw new NullPointerException();
        }
        if (!(image instanceof Image)) {
            throw new IllegalArgumentException("not an Image");
        }
        Image img = (Image) image;
        this.format = format;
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
        int bpp = bytesPerPixel(format);
        int rowBytes = width * bpp;
        if (image.length < rowBytes * height) {
            throw new IllegalArgumentException("array too short");
        }
        for (int row = 0; row < height; row++) {
            int dst = ((y + row) * this.width + x) * bpp;
            System.arraycopy(image, row * rowBytes, pixels, dst, rowBytes);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isMutable() {
        return mutable;
    }

    private static int bytesPerPixel(int format) {
        switch (format) {
            case ALPHA:
            case LUMINANCE:
                return 1;
            case LUMINANCE_ALPHA:
                return 2;
            case RGB:
                return 3;
            case RGBA:
                return 4;
            default:
                throw new IllegalArgumentException("bad format " + format);
        }
    }
}
