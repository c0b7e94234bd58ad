package com.taltavik.platform;

import app.engine.BitmapFont;
import app.game.DeviceInfo;
import app.game.GameController;
import app.game.Scene;
import org.microemu.app.Headless;
import standin.StandInServer;

import javax.microedition.lcdui.Command;

/**
 * Test helper: starts the game once per test JVM the way a phone does, from its JAD, in
 * MicroEmulator's headless host (RMS in memory), with the ad and analytics stand-in server behind
 * the JVM's HTTP proxy setting; then presses keys and taps the canvas, and answers dialogs.
 */
public final class Phone
{
	public static StandInServer server;

	public static synchronized void start() throws Exception
	{
		if (GameMIDlet.instance != null)
		{
			return;
		}
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "target/carparking.jad", GameMIDlet.class.getName() });
		waitFor(DeviceInfo.class);
	}

	/** Waits up to 10 s for the current view to be of the given class. */
	public static Scene waitFor(Class view)
	{
		// 200 polls of 50 ms give the 10 s limit.
		for (int i = 0; i < 200; i++)
		{
			if (view.isInstance(GameController.currentScene))
			{
				return GameController.currentScene;
			}
			BitmapFont.sleep(50);
		}
		throw new AssertionError("no " + view.getName() + ", the view is " + GameController.currentScene);
	}

	/** Presses and releases a device key given as a game action (Canvas.UP, Canvas.FIRE, ...). */
	public static void action(int gameAction)
	{
		key(canvas().getKeyCode(gameAction));
	}

	/** Presses and releases a device key code (-6 and -7 are the soft keys). */
	public static void key(int keyCode)
	{
		canvas().keyPressed(keyCode);
		canvas().keyReleased(keyCode);
	}

	/** A touch: a press and a release in one spot. */
	public static void tap(int x, int y)
	{
		hold(x, y, 0);
	}

	/** A touch that rests in one spot for the given time before its release. */
	public static void hold(int x, int y, int millis)
	{
		canvas().pointerPressed(x, y);
		BitmapFont.sleep(millis);
		canvas().pointerReleased(x, y);
	}

	/** Waits for the open dialog and picks its first or second choice. */
	public static void answer(boolean first)
	{
		GameMIDlet midlet = GameMIDlet.instance;
		// Same 10 s limit as waitFor, but on time-out nothing fails: the choice goes to whatever
		// is current.
		for (int i = 0; i < 200 && !(midlet.display.getCurrent() instanceof javax.microedition.lcdui.Form); i++)
		{
			BitmapFont.sleep(50);
		}
		midlet.commandAction(first ? midlet.firstChoice : new Command("second", Command.CANCEL, 1), midlet.display.getCurrent());
	}

	public static MainCanvas canvas()
	{
		return GameMIDlet.instance.gameCanvas;
	}
}
