/*
 * Degree-based math helpers. sin and cos read tables for whole degrees 0 to 90, filled once at
 * class load, and fold other angles into that range; the rest are interpolation, percentage,
 * point-in-polygon and point-rotation helpers.
 */
package app.game;

public final class TrigMath
{
  private static float[] sinTable = new float[91];
  private static float[] cosTable = new float[91];
  private static float[] tanTable = new float[91];
  
  static
  {
    for (int i = 0; i <= 90; i++)
    {
      sinTable[i] = ((float)Math.sin(Math.toRadians(i)));
      cosTable[i] = ((float)Math.cos(Math.toRadians(i)));
      tanTable[i] = ((float)Math.tan(Math.toRadians(i)));
    }
  }
  
  public static float lerp(float source, float destination, float fraction)
  {
    return source + fraction * (destination - source);
  }
  
  public static float sin(float angle)
  {
    // Folds via sin(a) = cos(a - 90): 200 becomes cos 110, then -sin 20; fractions are truncated,
    // so 30.9 reads the 30 entry.
    if ((angle = normalizeAngle(angle)) > 90.0F) {
      return cos(angle - 90.0F);
    }
    return sinTable[((int)angle)];
  }
  
  public static float cos(float angle)
  {
    if ((angle = normalizeAngle(angle)) > 90.0F) {
      return -sin(angle - 90.0F);
    }
    return cosTable[((int)angle)];
  }
  
  public static int percent(int value, int percentage)
  {
    return value * percentage / 100;
  }
  
  public static float normalizeAngle(float angle)
  {
    if (angle >= 360.0F) {
      // 725 becomes 5, -30 becomes 330, and -360 reaches 360 and returns 0.
      angle -= (int)(angle / 360.0F) * 360;
    }
    if (angle < 0.0F)
    {
      angle += 360 * (int)(-angle / 360.0F + 1.0F);
      if (angle == 360.0F) {
        return 0.0F;
      }
    }
    return angle;
  }
  
  public static boolean insidePolygon(PointF p, PointF[] points)
  {
    int sign = 0;
    int j = points.length - 1;
    for (int i = 0; i < points.length; i++)
    {
      // True only when the point is strictly on the positive side of every edge, so it fits convex
      // polygons in one winding; a point on an edge gives false, and an empty array gives true.
      if ((points[i].x - points[j].x) * (p.y - points[j].y) - (points[i].y - points[j].y) * (p.x - points[j].x) > 0.0F) {
        sign++;
      }
      j = i;
    }
    if (sign == points.length) {
      return true;
    }
    return false;
  }
  
  public static float rotatedX(float x1, float y1, float x2, float y2, float angle)
  {
    // Pivot (0, 0), point (1, 0) and angle 90 give (0, -1).
    return x1 + (x2 - x1) * cos(angle) + (y2 - y1) * sin(angle);
  }
  
  public static float rotatedY(float x1, float y1, float x2, float y2, float angle)
  {
    return y1 - (x2 - x1) * sin(angle) + (y2 - y1) * cos(angle);
  }
}
