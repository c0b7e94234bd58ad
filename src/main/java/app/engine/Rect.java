/*
 * Axis-aligned rectangle on the x/z plane around an entity. updateRect rebuilds it from the model
 * extents, rotation and current position, and the constructor fills it at once.
 */
package app.engine;

import app.game.Entity;
import app.game.TrigMath;

public final class Rect
{
  public float left;
  public float right;
  public float bottom;
  public float top;

  // Fits the rotated footprint on the x/z plane, then shrinks it by the given percentages per axis
  public final void updateRect(Entity target, int percentageX, int percentageZ)
  {
    // At rotation 0 the width is extents[0] and the length extents[2]; other angles add the
    // projected share of the other axis.
    float width = target.model.extents[0] * Math.abs(TrigMath.cos(target.rotation)) + target.model.extents[2] * Math.abs(TrigMath.sin(target.rotation));

    float length = target.model.extents[2] * Math.abs(TrigMath.cos(target.rotation)) + target.model.extents[0] * Math.abs(TrigMath.sin(target.rotation));

    float posX = Mesh3D.getTranslationX(target.transform);
    float posZ = Mesh3D.getTranslationZ(target.transform);
    float topZ = posZ + length / 2.0F;
    float bottomZ = posZ - length / 2.0F;
    float rightX = posX + width / 2.0F;
    float leftX = posX - width / 2.0F;
    this.bottom = bottomZ;
    this.top = topZ;
    this.left = leftX;
    this.right = rightX;
    float spanX = this.right - this.left;
    float spanZ = this.top - this.bottom;

    // Each side moves in by half the percentage of its span: a span of 4 at 20 percent loses 0.4
    // per side, leaving 3.2.
    this.left += spanX * percentageX / 2.0F / 100.0F;
    this.right -= spanX * percentageX / 2.0F / 100.0F;
    this.bottom += spanZ * percentageZ / 2.0F / 100.0F;
    this.top -= spanZ * percentageZ / 2.0F / 100.0F;
  }

  public final String toString() {
    return "Rect: " + this.left + "," + this.right + "," + this.bottom + "," + this.top;
  }
  public Rect(Entity target, int percentageX, int percentageZ) {
    this.top = -1.0F;
    this.bottom = -1.0F;
    this.right = -1.0F;
    this.left = -1.0F;

    updateRect(target, percentageX, percentageZ);
  }
}
