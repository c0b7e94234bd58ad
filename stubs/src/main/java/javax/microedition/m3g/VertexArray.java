/* Stand-in for the M3G (JSR 184) VertexArray, for running the game without it:
 * a store of byte or short vertex components. */
package javax.microedition.m3g;

public class VertexArray {

    private final int numVertices;
    private final int numComponents;
    private final int componentSize;
    private byte[] bytes;
    private short[] shorts;

    public VertexArray(int numVertices, int numComponents, int componentSize) {
        if (numVertices < 1 || numVertices > 65535) {
            throw new IllegalArgumentException("bad vertex count");
        }
        if (numComponents < 2 || numComponents > 4) {
            throw new IllegalArgumentException("bad component count");
        }
        if (componentSize == 1) {
            bytes = new byte[numVertices * numComponents];
        } else if (componentSize == 2) {
            shorts = new short[numVertices * numComponents];
        } else {
            throw new IllegalArgumentException("bad component size");
        }
        this.numVertices = numVertices;
        this.numComponents = numComponents;
        this.componentSize = componentSize;
    }

    public void set(int firstVertex, int numVertices, short[] values) {
        if (values == null) {
            throw new NullPointerException();
        }
        // A wrong array type gives IllegalArgumentException here, unlike M3G, which throws
        // IllegalStateException.
        if (componentSize != 2) {
            throw new IllegalArgumentException("not a short array");
        }
        int count = checkRange(firstVertex, numVertices, values.length);
        System.arraycopy(values, 0, shorts, firstVertex * numComponents, count);
    }

    public void set(int firstVertex, int numVertices, byte[] values) {
        if (values == null) {
            throw new NullPointerException();
        }
        if (componentSize != 1) {
            throw new IllegalArgumentException("not a byte array");
        }
        int count = checkRange(firstVertex, numVertices, values.length);
        System.arraycopy(values, 0, bytes, firstVertex * numComponents, count);
    }

    private int checkRange(int firstVertex, int count, int length) {
        if (firstVertex < 0 || count < 0 || firstVertex + count > numVertices) {
            throw new IllegalArgumentException("vertex range out of bounds");
        }
        int n = count * numComponents;
        if (length < n) {
            throw new IllegalArgumentException("array too short");
        }
        return n;
    }
}
