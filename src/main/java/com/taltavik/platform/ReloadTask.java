package com.taltavik.platform;

/**
 * Started by playAsync: rebuilds the music player and starts it.
 */
final class ReloadTask implements Runnable
{
	private final MusicPlayer target;

	ReloadTask(MusicPlayer target)
	{
		this.target = target;
	}

	public void run()
	{
		// The player is rebuilt before starting. If it is still null afterwards, nothing plays,
		// and start errors are only logged.
		MusicPlayer.reload(target);
		try
		{
			if (target.player != null)
			{
				target.player.start();
			}
		}
		catch (Exception e)
		{
			System.out.println("ReloadTask:" + e);
		}
	}
}
