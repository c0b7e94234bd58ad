/*
 * A mutable 2D float vector; scale, subtract and normalize each return a new vector and leave
 * their arguments unchanged.
 */
package app.game;

public final class Vector2
{
    public float x;
    public float y;

    Vector2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * The no-argument vector is (1, 1), not zero.
     */
    Vector2()
    {
    	y = 1.0F;
        x = 1.0F;	
    }
    
    Vector2(Vector2 v2)
    {
        this.x = v2.x;
        this.y = v2.y;
    }

    public final float length()
    {
        return (float)Math.sqrt(this.x*this.x + this.y*this.y);
    }

    public static Vector2 scale(float scale, Vector2 rhs)
    {
        // The (1, 1) defaults are overwritten at once.
        Vector2 lhs = new Vector2();
        lhs.x = rhs.x * scale;
        lhs.y = rhs.y * scale;
        return lhs;
    }

    public static Vector2 subtract(Vector2 lhs, Vector2 rhs)
    {
        return new Vector2(lhs.x - rhs.x, lhs.y - rhs.y);
    }

    public static Vector2 normalize(Vector2 value)
    {
    	// Copying first keeps the argument unchanged.
    	Vector2 result = new Vector2(value);
    	// A zero vector is returned unchanged
    	if ((result.x==0.0f) && (result.y==0.0f))
		{
			return result;
		}
    	
    	// Normalize...
    	float length = (float)Math.sqrt((result.x * result.x) + (result.y * result.y));
    	// The guard above keeps length non-zero here. For example, (3, 4) has length 5 and
    	// becomes (0.6, 0.8).
    	float inverseLength = 1.0f/length;
		result.x *= inverseLength;
		result.y *= inverseLength;
    	
        
        return result;
    }
}
