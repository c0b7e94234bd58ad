package com.taltavik.platform;

import app.game.PersistentStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * Network, random and device helpers. An instance is a timed entry of a level's queue (see World).
 */
public class PlatformUtils
{
	public int timeLeft;
	public long lastTick;

	/** HTTP GET of url followed by query; the body, or null on any failure or a status other than 200. */
	public static String fetchUrl(String url, String query)
	{
		// Only the query is escaped, so url must already be a valid URL ending where the query
		// begins.
		byte[] body = fetch(query == null ? url : url + escape(query));
		try
		{
			return body == null ? null : new String(body, "UTF-8");
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static ScreenImage loadImage(String url)
	{
		byte[] body = fetch(url);
		// Only fetch failures give null here; bytes that are no image make createImage throw.
		return body == null ? null : new ScreenImage(Image.createImage(body, 0, body.length));
	}

	public static int nextRandom()
	{
		return GameMIDlet.instance.random.nextInt();
	}

	public static String getUserAgent()
	{
		return System.getProperty("microedition.platform");
	}

	public static boolean isSoundSupported()
	{
		// With a null protocol this lists the content types for every protocol. Sound counts as
		// supported only when WAV is among them.
		String[] types = Manager.getSupportedContentTypes(null);
		for (int i = 0; i < types.length; i++)
		{
			if (types[i].equals("audio/x-wav"))
			{
				return true;
			}
		}
		return false;
	}

	/** A UUID-shaped id (8-4-4-4-12 hex digits) derived from the seed. */
	public static String generateId(String seed)
	{
		// The same seed always gives the same id, and the seed must not be null.
		Random random = new Random(seed.hashCode() * 31L + seed.length());
		StringBuffer id = new StringBuffer();
		for (int i = 0; i < 32; i++)
		{
			// Dashes go before the 9th, 13th, 17th and 21st digits, so 32 digits read as
			// 8-4-4-4-12.
			if (i == 8 || i == 12 || i == 16 || i == 20)
			{
				id.append('-');
			}
			// Masking with 15 keeps 0 to 15, which is one lowercase hex digit.
			id.append(Integer.toHexString(random.nextInt() & 15));
		}
		return id.toString();
	}

	/** Percent-encodes what a URL cannot carry (spaces, quotes, non-ASCII) and keeps the query's & and =. */
	private static String escape(String query)
	{
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < query.length(); i++)
		{
			char c = query.charAt(i);
			// Printable ASCII outside the listed characters is kept, including & = / ?. Anything
			// else is encoded one character at a time, so a space becomes %20.
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) == -1)
			{
				out.append(c);
			}
			else
			{
				out.append(PersistentStore.urlEncode(String.valueOf(c), null));
			}
		}
		return out.toString();
	}

	private static byte[] fetch(String url)
	{
		HttpConnection connection = null;
		InputStream in = null;
		try
		{
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			// Any status other than 200, redirects included, gives null without reading the body.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK)
			{
				return null;
			}
			in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			// The stream is read to its end, so no content length is needed.
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		}
		catch (Exception e)
		{
			System.out.println("fetch " + url + ": " + e);
			return null;
		}
		finally
		{
			// The stream closes before its connection. Close errors are dropped so they do not
			// replace the result already chosen.
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (connection != null)
				{
					connection.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}
}
