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
	public static int preloadSamples(String fileName) 
	{
		// Only opens that reach prefetch are counted.
		int count = 0;
		
		// At most 20 simultaneous players are probed, so the result is never above 20.
		Player[] players = new Player[20];
		
		for(int i = 0 ; i < players.length ; i++)
		{
			try
			{	
				String filename = fileName;
				
				InputStream tempis = null;
				// resources are resolved through String's class
				Class temps;
				if( new String().getClass()==null)
					temps = loadClass("com.taltavik.platform.s");
				else
					temps=new String().getClass(); 

			{
						tempis = temps.getResourceAsStream("/_2" + filename);
						System.out.println ("/_2"+filename);
						players[i] = Manager.createPlayer(tempis, "audio/x-wav");
					}
			
			
				players[i].realize();
				
				
				
				players[i].prefetch();
				
				
				
				
				count++;
		}
			catch (Exception e) 
			{
				String message = new String(e.toString());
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
		String _audioFileFormat; 
		String _contentFormat;
		try
		{
			{
				if (fileName.endsWith("wav"))
				{
					_audioFileFormat="";
					_contentFormat = "audio/x-wav";
				}
				else if (supportsContentType("audio/x-ms-wma"))
				{
					_audioFileFormat=".wma";
					_contentFormat = "audio/x-ms-wma";
				}
			    else if (supportsContentType("audio/m4a"))
				{
			    	_audioFileFormat=".aac";
			    	_contentFormat = "audio/m4a";
				}
			    else if (supportsContentType("audio/aac"))
			    {
			    	_audioFileFormat=".aac";
			    	_contentFormat = "audio/aac";
			    	
			    }    
				else
					return false;
				InputStream tempIs = null;
				Class tempClass;
				if( new String().getClass()==null)
					tempClass = loadClass("com.taltavik.platform.s");
				else
					tempClass=new String().getClass(); 
				
				{
					fileName+=_audioFileFormat;
					tempIs = tempClass.getResourceAsStream("/_2" + fileName);
					System.out.println ("/_2"+fileName);
					player = Manager.createPlayer(tempIs, _contentFormat);
					// crashSoundId goes down by one for each player created here and back up by
					// one for each unload that closes it, even when realize or prefetch fails.
					GameState.crashSoundId--;
				}
				player.setLoopCount(loopCount);
				player.realize();		

				VolumeControl iVolume;
				if((iVolume = (VolumeControl) player.getControl("VolumeControl")) != null) 
					iVolume.setLevel(volume);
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
				GameState.crashSoundId++;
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
	  private static Class loadClass(String cls) 
	  {
		    try
		    {
		      return Class.forName(cls);
		    }
		    catch (ClassNotFoundException e) 
		    {
		      throw new NoClassDefFoundError(e.getMessage());
		    }
		  }
	  /**
	   * Unloads first, so crashSoundId goes up before load() brings it back down.
	   */
	  static void reload(SoundEffect sndEffect) 
	  {
		  sndEffect.unload();
		  sndEffect.load(sndEffect.volume,sndEffect.fileName,sndEffect.loopCount);
	  }
}
