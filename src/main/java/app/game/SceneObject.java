package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * 3D model of arrow sign object
 */
public final class SceneObject extends Entity {
    SceneObject( float x, float z, int rotation ) {
        this.state = 206;
        this.data = Level.arrowSignModel;
        this.transform = new Transform();
        // Lifts the model by half of scale[1] so it rests on the ground, plus 0.005 so it does not
        // share a plane with the floor. For example, scale[1] = 2 gives y = 1.005.
        this.transform.postTranslate( x, ( this.data.scale[1] / 2.0f ) + 0.005f, z );
        // The same rotation is kept in the field below, so the transform and the stored angle stay
        // in step.
        Mesh.rotate( this.transform, 0.0f, rotation, 0.0f );
        this.rotation = rotation;
        this.timer = 0;
        this.counter = 0;
    }

    @Override
    public final void update() {}

    @Override
    public final void render( Graphics3D graphics ) {
        graphics.render( this.data.vertices, this.data.indices, this.data.appearances[0], this.transform );
    }

    @Override
    public final boolean isFinished() {
        // Signs are never removed, so this always reports not finished.
        return false;
    }
}
