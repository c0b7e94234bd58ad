package com.taltavik.platform;

import app.engine.BitmapFont;
import app.engine.InputFeature;
import app.game.AdCanvas;
import app.game.FlashControl;
import app.game.GameController;
import app.game.StoreFactory;
import app.game.TouchInput;
import app.game.Tracker;
import app.game.TrackerEvent;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: builds the canvas, the game, ads, analytics and the optional phone features, then runs
 * the loop that updates and repaints the current view.
 */
public class GameMIDlet extends MIDlet implements CommandListener, Runnable
{
	public static GameMIDlet instance;
	public static boolean iap;
	public static Tracker tracker;
	public Display display;
	public Random random = new Random();
	public MainCanvas gameCanvas;
	private boolean running;
	private FlashControl backlight;
	private Displayable dialog;
	Command firstChoice;
	private int choice;

	protected void startApp()
	{
		// startApp runs again after pauseApp. The second time it only shows the canvas once more.
		if (instance != null)
		{
			// resumed after pauseApp
			display.setCurrent(gameCanvas);
			return;
		}
		instance = this;
		display = Display.getDisplay(this);
		gameCanvas = new MainCanvas();
		gameCanvas.controller = new GameController();
		// Comes after instance and display are set, since TrackerConfig reads the display's colour
		// count.
		tracker = new Tracker(getAppProperty("Analytics-Account"));
		try
		{
			// A ClassNotFoundException means this phone lacks the feature, and the game goes on
			// without it.
			StoreFactory.create();
		}
		catch (ClassNotFoundException e)
		{
			System.out.println(e.getMessage());
		}
		new AdCanvas();
		GameController.reset();
		display.setCurrent(gameCanvas);
		System.out.println("Gesture input " + (InputFeature.initialize() ? "on" : "off")
				+ ", multipoint touch " + (TouchInput.init() ? "on" : "off"));
		try
		{
			backlight = FlashControl.create();
			backlight.start();
			System.out.println("Backlight keeper on");
		}
		catch (ClassNotFoundException e)
		{
			System.out.println(e.getMessage());
		}
		tracker.trackEvent(new TrackerEvent("/Main", "Start", null, null));
		running = true;
		new Thread(this).start();
	}

	public void run()
	{
		while (running)
		{
			long frameStart = System.currentTimeMillis();
			gameCanvas.controller.update();
			gameCanvas.repaint();
			gameCanvas.serviceRepaints();
			// Aims at 40 ms a frame and always sleeps at least 5 ms. A 28 ms frame sleeps 12 ms; a
			// 50 ms frame sleeps 5 ms.
			BitmapFont.sleep((int) Math.max(5, 40 - (System.currentTimeMillis() - frameStart)));
		}
	}

	protected void pauseApp()
	{
		GameController.pause();
	}

	protected void destroyApp(boolean unconditional)
	{
		// The loop stops after the frame it is on.
		running = false;
		if (backlight != null)
		{
			backlight.stop();
		}
		if (InputFeature.instance != null)
		{
			InputFeature.instance.disable();
		}
		if (TouchInput.instance != null)
		{
			TouchInput.instance.disable();
		}
	}

	public void exit()
	{
		destroyApp(true);
		notifyDestroyed();
	}

	public boolean isTouchSupported()
	{
		return gameCanvas.hasPointerEvents();
	}

	public int getWidth()
	{
		return gameCanvas.getWidth();
	}

	public int getHeight()
	{
		return gameCanvas.getHeight();
	}

	/** Asks once, ever, to rate the game; yes opens the rating link of the JAD. */
	public void rateMyApp()
	{
		if (PlatformProps.get("rated") != null)
		{
			return;
		}
		// Marked before asking, so a closed or refused dialog is never shown again.
		PlatformProps.put("rated", "1");
		if (showYesNoDialog("Rate", "Enjoying the game? Rate it now."))
		{
			BitmapFont.openUrl(getAppProperty("Rate-URL"));
		}
	}

	public boolean showYesNoDialog(String title, String text)
	{
		return ask(title, null, text, "Yes", "No") == 0;
	}

	/** Blocks until answered: 0 for the first choice, 1 for the second. */
	public int showOptionsDialog(String title, String text, String first, String second)
	{
		return ask(title, null, text, first, second);
	}

	/** Blocks until answered: 1 for the first choice, 2 for the second. */
	public int showOptionsDialog(String title, ScreenImage image, String text, String first, String second)
	{
		// This form's answers are 1-based, unlike the other overload's.
		return ask(title, image, text, first, second) + 1;
	}

	/**
	 * Blocks until answered, so it must not run on the thread that delivers commandAction. wait()
	 * releases the lock so commandAction can enter.
	 */
	private synchronized int ask(String title, ScreenImage image, String text, String first, String second)
	{
		Form form = new Form(title);
		if (image != null)
		{
			form.append(image.image);
		}
		form.append(text);
		firstChoice = new Command(first, Command.OK, 1);
		form.addCommand(firstChoice);
		form.addCommand(new Command(second, Command.CANCEL, 1));
		form.setCommandListener(this);
		dialog = form;
		// -1 means unanswered. The loop waits again after an interrupt or a wake-up with no
		// answer.
		choice = -1;
		display.setCurrent(form);
		while (choice == -1)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
		dialog = null;
		display.setCurrent(gameCanvas);
		return choice;
	}

	/** Answers the open dialog; any other command is the error alert's Close, which ends the game. */
	public synchronized void commandAction(Command command, Displayable displayable)
	{
		if (displayable == dialog)
		{
			// The first command is matched by identity; any other command on the dialog counts as
			// the second choice.
			choice = command == firstChoice ? 0 : 1;
			notifyAll();
		}
		else
		{
			exit();
		}
	}
}
