/*
 * Once started, repeats DeviceControl.setLights(0, 100) every 10 seconds on its own thread; stop
 * clears the flag, so the loop ends after its current sleep.
 */
package app.game;

import com.nokia.mid.ui.DeviceControl;

class i
  extends FlashControl
  implements Runnable
{
  private boolean flashing = false;
  
  public void run()
  {
    while (this.flashing)
    {
      DeviceControl.setLights(0, 100);
      try
      {
        Thread.sleep(10000L);
      }
      catch (Exception e) {}
    }
  }
  
  public final void start()
  {
    this.flashing = true;
    new Thread(this).start();
  }
  
  public final void stop()
  {
    this.flashing = false;
  }
}
