/*
 * Probes for the platform multipoint touch API by class lookup. If it exists, the class named ad
 * is created reflectively into instance; otherwise this logs and initialize returns false.
 */
package app.engine;

public abstract class MultiTouchFeature
{
  public static MultiTouchFeature instance;

  public abstract void disable();

  public static boolean initialize()
  {
    if ((instance = createInstance()) == null) return false;
    return true;
  }

  private static MultiTouchFeature createInstance() {
    try {
      Class.forName("com.nokia.mid.ui.multipointtouch.MultipointTouch");
      return (MultiTouchFeature)Class.forName("ad").newInstance();
    } catch (Exception localException) {
      System.out.println("No Multitouch API");
    }
    return null;
  }
}
