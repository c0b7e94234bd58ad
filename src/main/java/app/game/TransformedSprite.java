/*
 * Places a board entity built from Level.parkingBoardModel, raised by half the model's second
 * extent and turned about Y. Its collision bounds are refreshed on every update from margins 70
 * and 0, and it draws with the model's first appearance. onCollision always returns false.
 */
package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Board entity placed at (x, z) and turned rotation degrees about Y.
 */
public final class TransformedSprite extends Entity {
    TransformedSprite(float x, float z, int rotation) {
        this.typeId = 208;
        this.model = Level.parkingBoardModel;
        this.transform = new Transform();
        this.transform.postTranslate(x, this.model.extents[1] / 2.0f, z);
        // Translation is applied before the rotation, which keeps the board at (x, z) while it
        // turns.
        Mesh.rotate(this.transform, 0.0f, rotation, 0.0f);
        this.rotation = rotation;
        this.marginX = 70;
        this.marginZ = 0;
        this.bounds = new BoundingRect(this, this.marginX, this.marginZ);
    }

    public final void update() {
        this.bounds.update(this, this.marginX, this.marginZ);
    }

    public final void render(Graphics3D graphics3D) {
        graphics3D.render(this.model.vertices, this.model.indices, this.model.appearances[0], this.transform);
    }

    public final boolean onCollision() {
        return false;
    }
}
