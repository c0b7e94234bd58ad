package app.engine;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * A block that takes up no grid margin; its footprint follows its transform each update.
 */
public final class MovingBlock extends SceneObject
{
  public final void update()
  {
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

  MovingBlock(float paramFloat1, float paramFloat2, int paramInt)
  {
    // The type id and the model reference are set before the transform, since the height offset
    // below reads model extents.
    this.typeId = 204;
    this.model = Models.movingBlock;
    this.transform = new Transform();
    // Lifts the block by half its height so its base rests at y = 0.
    this.transform.postTranslate(paramFloat1, this.model.extents[1] / 2.0F, paramFloat2);
    Mesh3D.rotate(this.transform, 0.0F, paramInt, 0.0F);
    this.rotation = paramInt;
    // Zero margins keep the footprint rect the full rotated size.
    this.gridX = 0;
    this.gridY = 0;
    this.controller = new Rect(this, this.gridX, this.gridY);
  }
}
