package app.game;

public abstract class TouchInput {
  public static TouchInput instance;
  
  public static boolean init() {
    instance = createMultitouchHandler();
    if (instance == null) {
      return false;
    }
    return true;
  }
  
  public abstract void disable();
  
  private static TouchInput createMultitouchHandler() {
    TouchInput handler = null;
    try {
      Class.forName("com.nokia.mid.ui.multipointtouch.MultipointTouch");
      Class clazz = Class.forName("app.game.MultiTouchHandler");
      handler = (TouchInput) clazz.newInstance();
    } catch (Exception e) {
      System.out.println("No Multitouch API");
    }
    return handler;
  }
}
