/*
 * Static parking-rectangle entity placed at (x, y) with y used as the Z coordinate, lifted by half
 * the model's Y extent plus 0.005 and turned rot degrees about Y. Its corners are computed once at
 * construction, and it draws with the model's first appearance.
 */
package app.game;

import app.engine.Car;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

public final class CarObject
  extends Entity
{
  public PointF[] corners;
  
  CarObject(float x, float y, int rot)
  {
    this.typeId = 207;
    this.model = Level.parkingRectangleModel;
    this.transform = new Transform();
    this.transform.postTranslate(x, 0.005F + this.model.extents[1] / 2.0F, y);
    Mesh.rotate(this.transform, 0.0F, rot, 0.0F);
    this.rotation = rot;
    // Difficulty 1 uses no margin and 2 uses 20; other values keep the inherited margins.
    if (DeviceInfo.difficulty == 1)
    {
      this.marginX = 0;
      this.marginZ = 0;
    }
    else if (DeviceInfo.difficulty == 2)
    {
      this.marginX = 20;
      this.marginZ = 20;
    }
    this.corners = Car.getCorners(this);
  }
  
  public final void update() {}
  
  public final void render(Graphics3D g)
  {
    g.render(this.model.vertices, this.model.indices, this.model.appearances[0], this.transform);
  }
  
  public final boolean onCollision()
  {
    System.out.println(this.typeId + "collision" + System.currentTimeMillis() + ": " + this);
    return false;
  }
}
