/*
 * Returns an instance of the class named x only if the sensor manager class loads; any failure is
 * rethrown as ClassNotFoundException with message No API.
 */
package app.game;

public abstract class SensorAdapter
{
  public abstract void start();
  
  public abstract void stop();
  
  public static SensorAdapter create()
    throws ClassNotFoundException
  {
    try
    {
      Class.forName("javax.microedition.sensor.SensorManager");
      Class c = Class.forName("x");
      return (SensorAdapter)c.newInstance();
    }
    catch (Exception e)
    {
      throw new ClassNotFoundException("No API");
    }
  }
}
