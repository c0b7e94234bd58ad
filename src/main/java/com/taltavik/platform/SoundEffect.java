package com.taltavik.platform;

import app.game.GameState;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Wraps one MIDP Player for a short effect. Unlike MusicPlayer, it keeps the volume and loop count
 * it is given.
 */
public class SoundEffect
{
	private String fileName;
	private int loopCount;
	private int volume;
	 public Player player;
	public boolean ready;
	
	// probes how many players for the given sample can be open at the same time
	public static int countPlayers(String fileName) 
	{
		// Only opens that reach prefetch are counted.
		int count = 0;
		
		// At most 20 simultaneous players are probed, so the result is never above 20.
		Player[] players = new Player[20];
		
		for(int i = 0 ; i < players.length ; i++)
		{
			try
			{	
				// resources are resolved through String's class
			{
						InputStream in = String.class.getResourceAsStream("/_2" + fileName);
						System.out.println ("/_2"+fileName);
						players[i] = Manager.createPlayer(in, "audio/x-wav");
					}
			
			
				players[i].realize();
				
				
				
				players[i].prefetch();
				
				
				
				
				count++;
		}
			catch (Exception e) 
			{
				String message = e.toString();
				// Only an error whose text contains "maximum" ends the probe. Other failures leave
				// that slot null and move on to the next one.
				if(message.toLowerCase().indexOf("maximum") != -1)
					break;
			}
		}
		
		// Every slot that holds a player is released, including one whose realize or prefetch
		// failed and any past a slot that failed.
		for(int i = 0 ; i < players.length ; i++)
		{
			if (players[i] == null)
				continue;
			players[i].deallocate();
			players[i].close();
			players[i] = null;
		}
		
		return count;
	}
	public SoundEffect(int volume,String fileName,int loopCount)
	{
		this.volume = volume;
		this.fileName = fileName;
		this.loopCount= loopCount;
		
		ready = false;
		load(volume,fileName,loopCount);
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
				
				{
					fileName+=extension;
					InputStream in = String.class.getResourceAsStream("/_2" + fileName);
					System.out.println ("/_2"+fileName);
					player = Manager.createPlayer(in, contentType);
					// freePlayers goes down by one for each player created here and back up by
					// one for each unload that closes it, even when realize or prefetch fails.
					GameState.freePlayers--;
				}
				player.setLoopCount(loopCount);
				player.realize();		

				VolumeControl volumeControl;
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
			if (player != null)
			{
				if (player.getState() == Player.STARTED)
				{
					player.stop();
				}
				player.deallocate();
				player.close();
				// The increment comes after close() succeeds, so an exception thrown by stop,
				// deallocate or close leaves the counter unchanged.
				GameState.freePlayers++;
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
		

		// A new thread is started for every call. The task gets this instance and replaces player
		// while other threads may still be reading it.
		Thread t = new Thread(new  SoundReloadTask(this));

		t.start();
	}	
	
	public final void unloadAsync()
	{
		Thread t = new Thread(new  SoundUnloadTask(this));
		
		t.start();
	}
	private static boolean supportsContentType(String contentType)
	{
		String supportedTypes[] = javax.microedition.media.Manager.getSupportedContentTypes(null);
		for(int i = 0; i < supportedTypes.length; i++)
		{
			if(contentType.trim().equalsIgnoreCase(supportedTypes[i].trim())) 
			{
				return true;
			}
		}
		return false;
	}
	  /**
	   * Unloads first, so freePlayers goes up before load() brings it back down.
	   */
	  static void reload(SoundEffect sndEffect) 
	  {
		  sndEffect.unload();
		  sndEffect.load(sndEffect.volume,sndEffect.fileName,sndEffect.loopCount);
	  }
}
