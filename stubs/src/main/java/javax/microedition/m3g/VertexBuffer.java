/* Stand-in for the M3G (JSR 184) VertexBuffer, for running the game without it:
 * holds positions, normals and texture coordinates with their scale and bias. */
package javax.microedition.m3g;

public class VertexBuffer {

    private VertexArray positions;
    private float positionScale = 1f;
    private float[] positionBias;
    private VertexArray normals;
    private final VertexArray[] texCoords = new VertexArray[4];
    private final float[] texCoordScale = new float[4];
    private final float[][] texCoordBias = new float[4][];

    public VertexBuffer() {
    }

    public void setPositions(VertexArray positions, float scale, float[] bias) {
        // No checks, unlike M3G, which needs three-component positions of matching vertex count.
        this.positions = positions;
        this.positionScale = scale;
        this.positionBias = copy(bias);
    }

    public void setNormals(VertexArray normals) {
        this.normals = normals;
    }

    public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
        this.texCoords[index] = texCoords;
        this.texCoordScale[index] = scale;
        this.texCoordBias[index] = copy(bias);
    }

    private static float[] copy(float[] a) {
        if (a == null) {
            return null;
        }
        float[] c = new float[a.length];
        System.arraycopy(a, 0, c, 0, a.length);
        return c;
    }
}
