package app.engine;

import app.game.BoundingRect;
import app.game.Entity;
import app.game.Game;
import app.game.Level;
import app.game.Mesh;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * A block hinged to a parent object, swinging around the z axis.
 */
public final class SwingingBlock extends Entity
{
  float swingAngle = 0.0F;
  private float swingDirection = 1.0F;

  // Swings back and forth between 0 and 90 degrees around the block's edge
  public final void update() {
    // Shifting by half the width moves the pivot to one edge before rotating, and the later shift
    // undoes it.
    this.transform.postTranslate(-this.model.extents[0] / 2.0F, 0.0F, 0.0F);
    // The rate is one degree per unit of deltaTime.
    Mesh.rotate(this.transform, 0.0F, 0.0F, this.swingDirection * Game.deltaTime);
    this.swingAngle += this.swingDirection * Game.deltaTime;
    // Clamping to 89 or 1 degrees after reversing keeps the angle from sticking at a boundary;
    // the arm is turned back by the same amount, so it keeps matching the angle.
    if (this.swingAngle >= 90.0F) {
      this.swingDirection = (-this.swingDirection);
      Mesh.rotate(this.transform, 0.0F, 0.0F, 89.0F - this.swingAngle);
      this.swingAngle = 89.0F;
    } else if (this.swingAngle <= 0.0F) {
      this.swingDirection = (-this.swingDirection);
      Mesh.rotate(this.transform, 0.0F, 0.0F, 1.0F - this.swingAngle);
      this.swingAngle = 1.0F;
    }
    this.transform.postTranslate(this.model.extents[0] / 2.0F, 0.0F, 0.0F);

    this.bounds.update(this, this.marginX, this.marginZ);
  }

  public final void render(Graphics3D graphics)
  {
    graphics.render(this.model.vertices, this.model.indices, this.model.appearances[0], this.transform);
  }

  public final boolean onCollision() {
    return false;
  }

  public SwingingBlock(Entity parent) {
    this.typeId = 203;
    this.model = Level.swingingBlock;
    this.transform = new Transform();
    // Starts at the parent's position, raised by half the parent's height.
    Mesh.copyTranslation(parent.transform, this.transform);
    Mesh.translate(this.transform, 0.0F, parent.model.extents[1] / 2.0F, 0.0F);
    Mesh.rotate(this.transform, 0.0F, parent.rotation, 0.0F);
    // Shifting half its own width puts the hinge edge at the parent's center.
    this.transform.postTranslate(this.model.extents[0] / 2.0F, 0.0F, 0.0F);
    this.rotation = parent.rotation;
    this.marginX = 0;
    this.marginZ = 0;
    this.bounds = new BoundingRect(this, this.marginX, this.marginZ);
  }
}
