/*
 * Computes an axis-aligned rectangle on the X/Z plane that covers an entity's model footprint at
 * its current rotation and position, then shrinks it by the given percentages; update can be
 * called again to refresh the same object.
 */
package app.game;

public final class BoundingRect
{
public float left;
public float right;
public float top;
public float bottom;

public BoundingRect(Entity target, int percentageX, int percentageZ)
{
	this.bottom = -1.0F;

	this.top = (this.right = this.left = -1.0F);

	update(target, percentageX, percentageZ);
}

public final void update(Entity target, int percentageX, int percentageZ) {
	float  absCosRotation = Math.abs(TrigMath.cos(target.rotation));

	float absSinRotation = Math.abs(TrigMath.sin(target.rotation));

	// Projects the rotated footprint onto the axes using absolute sine and cosine: extents 2 by 4
	// at rotation 90 give width 4 and length 2.
	float width = target.model.extents[0] * absCosRotation + target.model.extents[2] * absSinRotation;

	float length = target.model.extents[2] * absCosRotation + target.model.extents[0] * absSinRotation;

	float posX = Mesh.getTranslationX(target.transform);

	float posZ = Mesh.getTranslationZ(target.transform);

	this.bottom = (posZ + length / 2.0F);

	this.top = (posZ - length / 2.0F);

	this.right = (posX + width / 2.0F);

	this.left = (posX - width / 2.0F);

	// shrink each side by half of the given percentage of the original extent
	float spanX = this.right - this.left;

	float spanZ = this.bottom - this.top;

	// With a span of 4 and percentageX 20, each side moves in by 0.4, leaving a width of 3.2.
	this.left += spanX * percentageX / 2.0F / 100.0F;

	this.right -= spanX * percentageX / 2.0F / 100.0F;


	this.top += spanZ * percentageZ / 2.0F / 100.0F;

	this.bottom -= spanZ * percentageZ / 2.0F / 100.0F;
}

public final String toString()
{
	return "Rect: " + this.left + "," + this.right + "," + this.top + "," + this.bottom;
}
}
