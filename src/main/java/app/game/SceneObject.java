package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * 3D model of arrow sign object
 */
public final class SceneObject extends Entity {
    SceneObject( float x, float z, int rotation ) {
        this.typeId = 206;
        this.model = Level.arrowSignModel;
        this.transform = new Transform();
        // Lifts the model by half of extents[1] so it rests on the ground, plus 0.005 so it does not
        // share a plane with the floor. For example, extents[1] = 2 gives y = 1.005.
        this.transform.postTranslate( x, ( this.model.extents[1] / 2.0f ) + 0.005f, z );
        // The same rotation is kept in the field below, so the transform and the stored angle stay
        // in step.
        Mesh.rotate( this.transform, 0.0f, rotation, 0.0f );
        this.rotation = rotation;
        this.marginX = 0;
        this.marginZ = 0;
    }

    @Override
    public final void update() {}

    @Override
    public final void render( Graphics3D graphics ) {
        graphics.render( this.model.vertices, this.model.indices, this.model.appearances[0], this.transform );
    }

    @Override
    public final boolean onCollision() {
        // A hit leaves the sign as it is.
        return false;
    }
}
