/* Stand-in for the M3G (JSR 184) Transform, for running the game without it:
 * a 4x4 float matrix (row-major) with real multiply, translate and rotate. */
package javax.microedition.m3g;

public class Transform {

    private final float[] m = new float[16];

    public Transform() {
        setIdentity();
    }

    public Transform(Transform other) {
        set(other);
    }

    public void set(Transform other) {
        if (other == null) {
            throw new NullPointerException();
        }
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public void set(float[] matrix) {
        if (matrix == null) {
            throw new NullPointerException();
        }
        if (matrix.length < 16) {
            throw new IllegalArgumentException("need 16 elements");
        }
        System.arraycopy(matrix, 0, m, 0, 16);
    }

    public void get(float[] matrix) {
        if (matrix == null) {
            throw new NullPointerException();
        }
        if (matrix.length < 16) {
            throw new IllegalArgumentException("need 16 elements");
        }
        System.arraycopy(m, 0, matrix, 0, 16);
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            m[i] = (i % 5 == 0) ? 1f : 0f;
        }
    }

    public void postTranslate(float tx, float ty, float tz) {
        // this = this * T; only the last column changes
        for (int row = 0; row < 4; row++) {
            int r = row * 4;
            m[r + 3] += m[r] * tx + m[r + 1] * ty + m[r + 2] * tz;
        }
    }

    public void postRotate(float angle, float ax, float ay, float az) {
        if (angle == 0f) {
            return;
        }
        float len = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        if (len == 0f) {
            throw new IllegalArgumentException("zero rotation axis");
        }
        float x = ax / len;
        float y = ay / len;
        float z = az / len;
        double rad = Math.toRadians(angle);
        float c = (float) Math.cos(rad);
        float s = (float) Math.sin(rad);
        float t = 1f - c;

        float[] r = new float[16];
        r[0] = x * x * t + c;
        r[1] = x * y * t - z * s;
        r[2] = x * z * t + y * s;
        r[4] = y * x * t + z * s;
        r[5] = y * y * t + c;
        r[6] = y * z * t - x * s;
        r[8] = z * x * t - y * s;
        r[9] = z * y * t + x * s;
        r[10] = z * z * t + c;
        r[15] = 1f;
        postMultiply(r);
    }

    /* this = this * other (both row-major) */
    private void postMultiply(float[] o) {
        float[] res = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += m[row * 4 + k] * o[k * 4 + col];
                }
                res[row * 4 + col] = sum;
            }
        }
        System.arraycopy(res, 0, m, 0, 16);
    }
}
