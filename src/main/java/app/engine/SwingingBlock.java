package app.engine;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * A block hinged to a parent object, swinging around the z axis.
 */
public final class SwingingBlock extends SceneObject
{
  float swingAngle = 0.0F;
  private float swingDirection = 1.0F;

  // Swings back and forth between 0 and 90 degrees around the block's edge
  public final void update() {
    // Shifting by half the width moves the pivot to one edge before rotating, and the later shift
    // undoes it.
    this.transform.postTranslate(-this.model.extents[0] / 2.0F, 0.0F, 0.0F);
    // The rate is one degree per unit of deltaTime.
    Mesh3D.rotate(this.transform, 0.0F, 0.0F, this.swingDirection * Time.deltaTime);
    this.swingAngle += this.swingDirection * Time.deltaTime;
    // Clamping to 89 or 1 degrees after reversing keeps the angle from sticking at a boundary.
    if (this.swingAngle >= 90.0F) {
      this.swingDirection = (-this.swingDirection);
      this.swingAngle = 89.0F;
    } else if (this.swingAngle <= 0.0F) {
      this.swingDirection = (-this.swingDirection);
      this.swingAngle = 1.0F;
    }
    this.transform.postTranslate(this.model.extents[0] / 2.0F, 0.0F, 0.0F);

    this.controller.updateRect(this, this.gridX, this.gridY);
  }

  public final void render(Graphics3D paramGraphics3D)
  {
    paramGraphics3D.render(this.model.vertices, this.model.indices, this.model.appearances[0], this.transform);
  }

  public final boolean isBlocking() {
    boolean bool = false;

    return bool;
  }

  SwingingBlock(SceneObject paramSceneObject) {
    this.typeId = 203;
    this.model = Models.swingingBlock;
    this.transform = new Transform();
    // Starts at the parent's position, raised by half the parent's height.
    Mesh3D.copyTranslation(paramSceneObject.transform, this.transform);
    Mesh3D.translate(this.transform, 0.0F, paramSceneObject.model.extents[1] / 2.0F, 0.0F);
    Mesh3D.rotate(this.transform, 0.0F, paramSceneObject.rotation, 0.0F);
    // Shifting half its own width puts the hinge edge at the parent's center.
    this.transform.postTranslate(this.model.extents[0] / 2.0F, 0.0F, 0.0F);
    this.rotation = paramSceneObject.rotation;
    this.gridX = 0;
    this.gridY = 0;
    this.controller = new Rect(this, this.gridX, this.gridY);
  }
}
