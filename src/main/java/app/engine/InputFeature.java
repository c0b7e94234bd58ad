/*
 * Holds the single gesture input handler: initialize creates class at by reflection only if the
 * platform gesture API class loads, and returns false when it does not.
 */
package app.engine;

public abstract class InputFeature
{
  public static InputFeature instance;

  public abstract void disable();

  public static boolean initialize()
  {
    if ((instance = createInstance()) == null) return false;
    return true;
  }

  private static InputFeature createInstance() {
    try {
      Class.forName("com.nokia.mid.ui.gestures.GestureInteractiveZone");
      return (InputFeature)Class.forName("app.engine.at").newInstance();
    } catch (Exception localException) {
      System.out.println("No Gesture API");
    }
    return null;
  }
}
