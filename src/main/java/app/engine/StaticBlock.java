/*
 * Block entity of type 210 drawn with the shared Level.staticBlock mesh. It is placed once in the
 * constructor, and update only refreshes its bounding rectangle from the transform.
 */
package app.engine;

import app.game.BoundingRect;
import app.game.Entity;
import app.game.Level;
import app.game.Mesh;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

public final class StaticBlock extends Entity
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

  public StaticBlock(float x, float z, int rotation)
  {
    this.typeId = 210;
    this.model = Level.staticBlock;
    this.transform = new Transform();
    // Lifts the block by half the model's y extent and passes rotation to Mesh.rotate as the y
    // angle.
    this.transform.postTranslate(x, this.model.extents[1] / 2.0F, z);
    Mesh.rotate(this.transform, 0.0F, rotation, 0.0F);
    this.rotation = rotation;
    // Margins of 20 go to BoundingRect both at creation and on each update.
    this.marginX = 20;
    this.marginZ = 20;
    this.bounds = new BoundingRect(this, this.marginX, this.marginZ);
  }
}
