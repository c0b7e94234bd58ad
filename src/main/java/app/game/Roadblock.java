package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Roadblock entity
 */
public final class Roadblock extends Entity
{
    /**
     * Lifting by half the model's height, extents[1], puts its base on y = 0. The rotation is about
     * the vertical axis.
     */
    Roadblock(float x, float z, int rotation)
    {
        typeId = 209;
        model = Level.roadblockModel;
        transform = new Transform();
        transform.postTranslate(x, model.extents[1] / 2f, z);
        Mesh.rotate(transform, 0, rotation, 0);
        this.rotation = rotation;
        marginX = 0;
        marginZ = 0;
        bounds = new BoundingRect(this, marginX, marginZ);
    }

    public final void update() {
        bounds.update(this, marginX, marginZ);
    }

    public final void render(Graphics3D g3d) {
        g3d.render(model.vertices, model.indices, model.appearances[0], transform);
    }

    /**
     * A hit leaves the roadblock as it is.
     */
    public final boolean onCollision() {
        return false;     
       
    }
}
