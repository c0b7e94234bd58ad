package app.game;

public final class BoxedCodes
{
public static int frameCount = 0;

public static final Integer code402 = new Integer(402);
public static final Integer code403 = new Integer(403);
public static final Integer code404 = new Integer(404);
public static final Integer code405 = new Integer(405);
public static final Integer code406 = new Integer(406);
public static final Integer code408 = new Integer(408);
}
