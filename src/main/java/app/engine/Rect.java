package app.engine;

import app.game.Entity;
import app.game.TrigMath;

/**
 * Axis-aligned footprint on the x/z plane; bottom and top are z bounds.
 */
public final class Rect
{
  public float left;
  public float right;
  public float bottom;
  public float top;

  // Fits the rotated footprint on the x/z plane, then shrinks it by the given percentages per axis
  public final void updateRect(Entity paramSceneObject, int paramInt1, int paramInt2)
  {
    // Bounding box of the rotated rectangle, e.g. at 45 degrees a 2 by 2 box spans about 2.83.
    float f1 = paramSceneObject.model.extents[0] * Math.abs(TrigMath.cos(paramSceneObject.rotation)) + paramSceneObject.model.extents[2] * Math.abs(TrigMath.sin(paramSceneObject.rotation));

    float f2 = paramSceneObject.model.extents[2] * Math.abs(TrigMath.cos(paramSceneObject.rotation)) + paramSceneObject.model.extents[0] * Math.abs(TrigMath.sin(paramSceneObject.rotation));

    float f3 = Mesh3D.getTranslationX(paramSceneObject.transform);
    float f4 = Mesh3D.getTranslationZ(paramSceneObject.transform);
    float f5 = f4 + f2 / 2.0F;
    float f6 = f4 - f2 / 2.0F;
    float f7 = f3 + f1 / 2.0F;
    float f8 = f3 - f1 / 2.0F;
    this.bottom = f6;
    this.top = f5;
    this.left = f8;
    this.right = f7;
    float f9 = this.right - this.left;
    float f10 = this.top - this.bottom;

    // Margins are percentages of the full size, e.g. 20 on a width of 2 removes 0.2 from each
    // side.
    this.left += f9 * paramInt1 / 2.0F / 100.0F;
    this.right -= f9 * paramInt1 / 2.0F / 100.0F;
    this.bottom += f10 * paramInt2 / 2.0F / 100.0F;
    this.top -= f10 * paramInt2 / 2.0F / 100.0F;
  }

  public final String toString() {
    return "Rect: " + this.left + "," + this.right + "," + this.bottom + "," + this.top;
  }
  public Rect(Entity paramSceneObject, int paramInt1, int paramInt2) {
    // Sentinel values are overwritten at once by updateRect.
    this.top = -1.0F;
    this.bottom = -1.0F;
    this.right = -1.0F;
    this.left = -1.0F;

    updateRect(paramSceneObject, paramInt1, paramInt2);
  }
}
