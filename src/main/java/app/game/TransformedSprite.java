package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Board entity placed at (f, z) and turned i degrees about Y. It never reports finished, so it
 * stays until removed from outside.
 */
public final class TransformedSprite extends Entity {
    TransformedSprite(float f, float f2, int i) {
        this.state = 208;
        this.data = Level.parkingBoardModel;
        this.transform = new Transform();
        // Lifted by half the model height so its base sits at y = 0.
        this.transform.postTranslate(f, this.data.scale[1] / 2.0f, f2);
        Mesh.rotate(this.transform, 0.0f, i, 0.0f);
        this.rotation = i;
        this.timer = 70;
        this.counter = 0;
        this.owner = new BoundingRect(this, this.timer, this.counter);
    }

    public final void update() {
        this.owner.update(this, this.timer, this.counter);
    }

    public final void render(Graphics3D graphics3D) {
        graphics3D.render(this.data.vertices, this.data.indices, this.data.appearances[0], this.transform);
    }

    public final boolean isFinished() {
        return false;
    }
}
