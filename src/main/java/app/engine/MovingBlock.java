/*
 * Block entity of type 204 drawn with the shared Level.movingBlock mesh. The constructor places
 * its transform once. update only refreshes the bounding rectangle, with margins of 0, from that
 * transform.
 */
package app.engine;

import app.game.BoundingRect;
import app.game.Entity;
import app.game.Level;
import app.game.Mesh;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

public final class MovingBlock extends Entity
{
  public final void update()
  {
    this.bounds.update(this, this.marginX, this.marginZ);
  }

  public final void render(Graphics3D graphics)
  {
    graphics.render(this.model.vertices, this.model.indices, this.model.appearances[0], this.transform);
  }

  public final boolean onCollision() {
    return false;
  }

  public MovingBlock(float x, float z, int rotation)
  {
    this.typeId = 204;
    this.model = Level.movingBlock;
    this.transform = new Transform();
    // Lifts the block by half the model's y extent and passes rotation to Mesh.rotate as the y
    // angle.
    this.transform.postTranslate(x, this.model.extents[1] / 2.0F, z);
    Mesh.rotate(this.transform, 0.0F, rotation, 0.0F);
    this.rotation = rotation;
    this.marginX = 0;
    this.marginZ = 0;
    this.bounds = new BoundingRect(this, this.marginX, this.marginZ);
  }
}
