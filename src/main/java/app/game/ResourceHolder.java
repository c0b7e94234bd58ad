package app.game;

import com.taltavik.platform.DynamicArray;
import com.taltavik.platform.PlatformUtils;

/**
 * A level's queue of timed entries: World counts down the first one and moves on when it runs out.
 */
public final class ResourceHolder
{
    /**
     * The entry being counted down; queue holds the ones after it.
     */
    public PlatformUtils current;
    public DynamicArray queue = new DynamicArray();
}
