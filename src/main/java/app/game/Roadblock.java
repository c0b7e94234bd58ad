package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Roadblock entity
 */
public final class Roadblock extends Entity
{
    /**
     * Lifting by half the model's height, scale[1], puts its base on y = 0. The rotation is about
     * the vertical axis.
     */
    Roadblock(float x, float z, int rotation)
    {
        state = 209;
        data = Level.roadblock2Model;
        transform = new Transform();
        transform.postTranslate(x, data.scale[1] / 2f, z);
        Mesh.rotate(transform, 0, rotation, 0);
        this.rotation = rotation;
        timer = 0;
        counter = 0;
        owner = new BoundingRect(this, timer, counter);
    }

    public final void update() {
        owner.update(this, timer, counter);
    }

    public final void render(Graphics3D g3d) {
        g3d.render(data.vertices, data.indices, data.appearances[0], transform);
    }

    /**
     * Never reports finished, so the roadblock stays for as long as its owner keeps it.
     */
    public final boolean isFinished() {
        return false;     
       
    }
}
