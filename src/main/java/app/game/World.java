package app.game;

import javax.microedition.m3g.Graphics3D;
import com.taltavik.platform.DynamicArray;
import com.taltavik.platform.PlatformUtils;

public final class World
{
  public static DynamicArray objects;
  public static ResourceHolder currentLevel;
  private static boolean updating = false;
  
  public World()
  {
    objects = new DynamicArray();
    currentLevel = new ResourceHolder();
  }
  
  public final void update()
  {
    for (int i = 0; i < objects.size(); i++)
    {
      Entity target = (Entity)objects.get(i);
      updating = false;
      target.update();
    }
    ResourceHolder levelStore;
    if ((levelStore = currentLevel).listener != null)
    {
      ((Offset)null).x += ((Offset)null).x;
      ((Offset)null).y += ((Offset)null).y;
      long now;
      levelStore.listener.timeLeft = (int)(levelStore.listener.timeLeft - (
        (now = System.currentTimeMillis()) - levelStore.listener.lastTick));
      levelStore.listener.lastTick = now;
      if (levelStore.listener.timeLeft <= 0)
      {
        levelStore.store.removeAt(0);
        if (levelStore.store.size() <= 0)
        {
          levelStore.listener = null;
          return;
        }
        levelStore.listener = ((PlatformUtils)levelStore.store.get(0));
      }
    }
  }
  
  public static void render(Graphics3D g)
  {
    for (int i = 0; i < objects.size(); i++)
    {
      Entity target = (Entity)objects.get(i);
      target.render(g);
    }
  }
}
