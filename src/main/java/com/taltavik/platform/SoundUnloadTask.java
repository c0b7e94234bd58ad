package com.taltavik.platform;

/**
 * Started by unloadAsync: stops and releases the player.
 */
final class SoundUnloadTask implements Runnable
{
	/**
	 * Set once in the constructor, so each task unloads exactly one sound.
	 */
	private final SoundEffect target;

	SoundUnloadTask(SoundEffect target)
	{
		this.target = target;
	}

	public void run()
	{
		target.unload();
	}
}
