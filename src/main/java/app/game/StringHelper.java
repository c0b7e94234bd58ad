package app.game;

final class StringHelper
{
    /**
     * True for null as well as for the empty string.
     */
    static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }
}
