package com.taltavik.platform;

/**
 * Started by playAsync: rebuilds the sound effect's player and starts it.
 */
final class SoundReloadTask implements Runnable
{
	private final SoundEffect target;

	SoundReloadTask(SoundEffect target)
	{
		this.target = target;
	}

	public void run()
	{
		// The player is rebuilt first. If it stays null nothing starts, and a failed start is only
		// logged.
		SoundEffect.reload(target);
		try
		{
			if (target.player != null)
			{
				target.player.start();
			}
		}
		catch (Exception e)
		{
			System.out.println("SoundReloadTask:" + e);
		}
	}
}
