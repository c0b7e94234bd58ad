package app.game;

import app.engine.Car;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

public final class CarObject
  extends Entity
{
  public PointF[] parts;
  
  CarObject(float x, float y, int rot)
  {
    this.state = 207;
    this.data = Level.parkingRectangleModel;
    this.transform = new Transform();
    this.transform.postTranslate(x, 0.005F + this.data.scale[1] / 2.0F, y);
    Mesh.rotate(this.transform, 0.0F, rot, 0.0F);
    this.rotation = rot;
    if (DeviceInfo.difficulty == 1)
    {
      this.timer = 0;
      this.counter = 0;
    }
    else if (DeviceInfo.difficulty == 2)
    {
      this.timer = 20;
      this.counter = 20;
    }
    this.parts = Car.getCorners(this);
  }
  
  public final void update() {}
  
  public final void render(Graphics3D g)
  {
    g.render(this.data.vertices, this.data.indices, this.data.appearances[0], this.transform);
  }
  
  public final boolean isFinished()
  {
    System.out.println(this.state + "collision" + System.currentTimeMillis() + ": " + this);
    return false;
  }
}
