package com.taltavik.platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads resource files: raw bytes, big-endian shorts and ints (model files) and UTF-8 text.
 */
public final class FileLoader
{
	public static byte[] readBytes(String path)
	{
		// A leading slash makes the path absolute; without it, getResourceAsStream would look
		// relative to this class's package.
		InputStream in = FileLoader.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
		// A missing resource is an error, not an empty result.
		if (in == null)
		{
			throw new RuntimeException("FileLoader: no resource " + path);
		}
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toByteArray();
		}
		catch (IOException e)
		{
			throw new RuntimeException("FileLoader: " + path + " " + e);
		}
	}

	public static short[] readShorts(String path)
	{
		byte[] bytes = readBytes(path);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		// A trailing odd byte is ignored: 7 bytes give 3 shorts.
		short[] values = new short[bytes.length / 2];
		try
		{
			for (int i = 0; i < values.length; i++)
			{
				// Each short is read big-endian, high byte first.
				values[i] = in.readShort();
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("FileLoader: " + path + " " + e);
		}
		return values;
	}

	public static int[] readInts(String path)
	{
		byte[] bytes = readBytes(path);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		// Trailing bytes short of an int are ignored: 10 bytes give 2 ints.
		int[] values = new int[bytes.length / 4];
		try
		{
			for (int i = 0; i < values.length; i++)
			{
				values[i] = in.readInt();
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("FileLoader: " + path + " " + e);
		}
		return values;
	}

	public static String readText(String path)
	{
		try
		{
			// UnsupportedEncodingException is an IOException, so it ends up in the catch below.
			return new String(readBytes(path), "UTF-8");
		}
		catch (IOException e)
		{
			throw new RuntimeException("FileLoader: " + path + " " + e);
		}
	}
}
