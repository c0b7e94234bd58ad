/*
 * Boxed Integer constants for numeric codes where an object is needed, and a mutable static view
 * code that starts at 0.
 */
package app.game;

public final class BoxedCodes
{
public static int viewAfterAd = 0;

public static final Integer ENGINE = new Integer(402);
public static final Integer SKID = new Integer(403);
public static final Integer code404 = new Integer(404);
public static final Integer MAJOR_CRASH = new Integer(405);
public static final Integer MINOR_CRASH = new Integer(406);
public static final Integer code408 = new Integer(408);
}
