/*
 * Wraps one MMAPI Player for background music, built and prefetched in the constructor. load picks
 * a content type: wav by the name's suffix, otherwise the first supported of WMA, M4A and AAC. It
 * then opens the resource under "/_2" and leaves the player realized and prefetched. unload stops,
 * releases and nulls the player, and reload runs unload then load with the stored fields.
 * playAsync and unloadAsync hand the object to task threads, and playAsync does so only when
 * GameState.soundEnabled is set.
 */
package com.taltavik.platform;

import app.game.GameState;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer
{
	 private String fileName;
	/**
	 * Never reassigned, so reload always loads at 100.
	 */
	private int volume=100;
	private int loopCount;
	 public Player player;
	public boolean ready;
	public MusicPlayer(int volume,String fileName,int loopCount)
	{
		this.fileName = fileName;
		// -1 makes the player loop without end.
		this.loopCount= -1;
		
		ready = false;
		// the volume and loop count arguments are ignored: music loops forever at full volume
		load(100,fileName,-1);
	}
	private boolean load(int volume,String fileName,int loopCount)
	{
		String extension; 
		String contentType;
		try
		{
			{
				if (fileName.endsWith("wav"))
				{
					extension="";
					contentType = "audio/x-wav";
				}
				else if (supportsContentType("audio/x-ms-wma"))
				{
					extension=".wma";
					contentType = "audio/x-ms-wma";
				}
			    else if (supportsContentType("audio/m4a"))
				{
			    	extension=".aac";
			    	contentType = "audio/m4a";
				}
			    else if (supportsContentType("audio/aac"))
			    {
			    	extension=".aac";
			    	contentType = "audio/aac";
			    	
			    }    
				else
					return false;
				// resources are resolved through String's class
				
				{
					// Only the parameter changes, so the stored fileName stays bare and each
					// reload adds the extension afresh; for example "theme" opens "/_2theme.wma".
					fileName+=extension;
					InputStream in = String.class.getResourceAsStream("/_2" + fileName);
					System.out.println ("/_2"+fileName);
					player = Manager.createPlayer(in, contentType);
				}
				player.setLoopCount(loopCount);
				player.realize();		

				VolumeControl volumeControl;
				// A player may offer no volume control, and a null result skips setting the level.
				if((volumeControl = (VolumeControl) player.getControl("VolumeControl")) != null) 
					volumeControl.setLevel(volume);
				player.prefetch();
			}
		}
		
		catch (Exception e) 
		{
			System.out.println(("errorSoundLoad->Sound:"+e));
			return false;
		}
		
		return true;
	}
	public final boolean unload()
	{
		try
		{
			// The player is null after an earlier unload, so a repeated call does nothing.
			if (player != null)
			{
				if (player.getState() == Player.STARTED)
				{
					player.stop();
				}
				player.deallocate();
				player.close();
				player = null;
				System.gc();
			}
		}
		catch (Exception e) 
		{
			System.out.println(("errorSoundUnload->Sound:"+e));
			return false;
		}
		return true;
	}
	
	
	public final void playAsync()
	{
		if ( !GameState.soundEnabled)
			return;
		

		Thread t = new Thread(new  ReloadTask(this));

		t.start();
	}	
	
	public final void unloadAsync()
	{
		Thread t = new Thread(new  UnloadTask(this));
		
		t.start();
	}
	private static boolean supportsContentType(String contentType)
	{
		String supportedTypes[] = javax.microedition.media.Manager.getSupportedContentTypes(null);
		for(int i = 0; i < supportedTypes.length; i++)
		{
			// Matching ignores surrounding spaces and letter case.
			if(contentType.trim().equalsIgnoreCase(supportedTypes[i].trim())) 
			{
				return true;
			}
		}
		return false;
	}
	  static void reload(MusicPlayer player) 
	  {
		  player.unload();
		  player.load(player.volume,player.fileName,player.loopCount);
	  }
}
