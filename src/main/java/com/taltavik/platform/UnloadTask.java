package com.taltavik.platform;

/**
 * Started by unloadAsync: stops and releases the player.
 */
final class UnloadTask implements Runnable
{
	/**
	 * Set once in the constructor, so each task unloads exactly one player.
	 */
	private final MusicPlayer target;

	UnloadTask(MusicPlayer target)
	{
		this.target = target;
	}

	public void run()
	{
		target.unload();
	}
}
