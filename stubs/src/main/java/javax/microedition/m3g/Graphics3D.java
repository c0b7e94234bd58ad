/* Stand-in for the M3G (JSR 184) Graphics3D renderer, for running the game without it:
 * tracks the bound target and camera, and checks render arguments, but draws nothing. */
package javax.microedition.m3g;

public class Graphics3D {

    private static Graphics3D instance;

    private Object target;
    private boolean depthBuffer;
    private int hints;
    private Camera camera;
    private Transform cameraTransform;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints) {
        // Any non-null object is accepted, unlike M3G, which rejects targets other than Graphics
        // or Image2D.
        if (target == null) {
            throw new NullPointerException();
        }
        if (this.target != null) {
            throw new IllegalStateException("a target is already bound");
        }
        this.target = target;
        this.depthBuffer = depthBuffer;
        this.hints = hints;
    }

    public void releaseTarget() {
        target = null;
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        this.cameraTransform = (transform == null) ? null : new Transform(transform);
    }

    public void render(VertexBuffer vertices, IndexBuffer triangles,
                       Appearance appearance, Transform transform) {
        if (target == null) {
            throw new IllegalStateException("no target bound");
        }
        if (vertices == null || triangles == null || appearance == null) {
            throw new NullPointerException();
        }
        // draws nothing
    }
}
