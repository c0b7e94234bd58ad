/*
 * Keeps the static entity list and level resource holder, both replaced by the constructor. update
 * calls each entity's update in list order, then counts down the current queued item and moves to
 * the next one when its time runs out; render draws every entity in list order.
 */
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
    if (currentLevel.current != null)
    {
      ((Offset)null).x += ((Offset)null).x;
      ((Offset)null).y += ((Offset)null).y;
      long now;
      // Subtracts the wall-clock ms since lastTick and stores now as the new lastTick, so the
      // countdown tracks real time whatever the frame rate.
      currentLevel.current.timeLeft = (int)(currentLevel.current.timeLeft - (
        (now = System.currentTimeMillis()) - currentLevel.current.lastTick));
      currentLevel.current.lastTick = now;
      if (currentLevel.current.timeLeft <= 0)
      {
        // The expired item is the queue head; an empty queue leaves no current item.
        currentLevel.queue.removeAt(0);
        if (currentLevel.queue.size() <= 0)
        {
          currentLevel.current = null;
          return;
        }
        currentLevel.current = ((PlatformUtils)currentLevel.queue.get(0));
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
