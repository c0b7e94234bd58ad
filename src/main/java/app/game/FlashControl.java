/*
 * Returns the class i implementation only if the DeviceControl class loads; any failure, including
 * instantiation, is rethrown as ClassNotFoundException with message No API.
 */
package app.game;

public abstract class FlashControl
{
  public abstract void start();
  
  public abstract void stop();
  
  public static FlashControl create()
    throws ClassNotFoundException
  {
    try
    {
      Class.forName("com.nokia.mid.ui.DeviceControl");
      Class c = Class.forName("app.game.i");
      return (FlashControl)c.newInstance();
    }
    catch (Exception e)
    {
      throw new ClassNotFoundException("No API");
    }
  }
}
