package app.engine;

import app.game.BoundingRect;
import app.game.Entity;
import app.game.Level;
import app.game.Mesh;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * A block whose footprint rect is shrunk by 20 percent on each axis.
 */
public final class StaticBlock extends Entity
{
  public final void update()
  {
    this.owner.update(this, this.timer, this.counter);
  }

  public final void render(Graphics3D paramGraphics3D)
  {
    paramGraphics3D.render(this.data.vertices, this.data.indices, this.data.appearances[0], this.transform);
  }

  public final boolean isFinished() {
    boolean bool = false;

    return bool;
  }

  public StaticBlock(float paramFloat1, float paramFloat2, int paramInt)
  {
    this.state = 210;
    this.data = Level.staticBlock;
    this.transform = new Transform();
    this.transform.postTranslate(paramFloat1, this.data.scale[1] / 2.0F, paramFloat2);
    Mesh.rotate(this.transform, 0.0F, paramInt, 0.0F);
    this.rotation = paramInt;
    // Margins of 20 trim 10 percent off each side, e.g. a width of 2.0 becomes 1.6.
    this.timer = 20;
    this.counter = 20;
    this.owner = new BoundingRect(this, this.timer, this.counter);
  }
}
