/*
 * Returns an instance of class r only when the RequestListener class loads; otherwise it throws
 * ClassNotFoundException with message No IAP.
 */
package app.game;

public abstract class StoreFactory
{
  public static StoreFactory create()
    throws ClassNotFoundException
  {
    try
    {
      Class.forName("javax.microedition.content.RequestListener");
      Class c = Class.forName("app.game.r");
      return (StoreFactory)c.newInstance();
    }
    catch (Exception e)
    {
      throw new ClassNotFoundException("No IAP");
    }
  }
}
