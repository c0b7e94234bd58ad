/* Stand-in for the M3G (JSR 184) Camera, for running the game without it:
 * stores the perspective parameters. */
package javax.microedition.m3g;

public class Camera {

    private float fovy;
    private float aspectRatio;
    private float near;
    private float far;

    public Camera() {
    }

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        this.fovy = fovy;
        this.aspectRatio = aspectRatio;
        this.near = near;
        this.far = far;
    }
}
