package com.taltavik.platform;

import app.game.GameController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas: hands paint and input to GameController, with keys mapped to the
 * codes the scenes use (101/102 soft keys, 103 fire, 114-117 up, down, left, right); the back
 * (clear) key, -8, goes to GameController.onBackKey().
 */
public final class MainCanvas extends Canvas
{
	public GameController controller;

	MainCanvas()
	{
		setFullScreenMode(true);
	}

	protected void paint(Graphics g)
	{
		GameController.paint(g);
	}

	protected void keyPressed(int keyCode)
	{
		// The back (clear) key skips the mapping and the scene's keyPressed, and goes straight to
		// onBackKey.
		if (keyCode == -8)
		{
			GameController.onBackKey();
			return;
		}
		controller.keyPressed(map(keyCode));
	}

	protected void keyReleased(int keyCode)
	{
		GameController.keyReleased(map(keyCode));
	}

	protected void pointerPressed(int x, int y)
	{
		// Canvas touch events carry no pointer id, so a single touch is always reported as pointer
		// 0.
		controller.pointerPressed(0, x, y);
	}

	protected void pointerDragged(int x, int y)
	{
		GameController.pointerDragged(0, x, y);
	}

	protected void pointerReleased(int x, int y)
	{
		GameController.pointerReleased(0, x, y);
	}

	public void hideNotify()
	{
		GameController.pause();
	}

	protected void showNotify()
	{
		GameController.resume();
	}

	private int map(int keyCode)
	{
		// The soft keys are matched by raw code before getGameAction, so they never become game
		// actions.
		if (keyCode == -6)
		{
			return 101;
		}
		if (keyCode == -7)
		{
			return 102;
		}
		switch (getGameAction(keyCode))
		{
			case FIRE:
				return 103;
			case UP:
				return 114;
			case DOWN:
				return 115;
			case LEFT:
				return 116;
			case RIGHT:
				return 117;
			default:
				// A key with no game action passes through unchanged, for example # or a digit.
				return keyCode;
		}
	}
}
