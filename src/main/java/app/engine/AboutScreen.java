/*
 * Credits screen in which two parallel text columns and a logo scroll upward over a fixed
 * background, with a back image drawn at the bottom-left. update moves the shared scrollY offset
 * each frame unless a touch drag is active, and paint places every row from that offset. Pointer
 * presses either hit the back area or start a drag, and pointerDragged then moves scrollY
 * directly. The back area, three key codes and back() all lead to goBack.
 */
package app.engine;

import app.game.GameController;
import app.game.GameState;
import app.game.Offset;
import app.game.Scene;
import com.taltavik.platform.ScreenImage;

import javax.microedition.lcdui.Graphics;

final class AboutScreen extends Scene {
	/**
	 * Top edge of row 0 on screen. It starts at screenHeight so the text enters from below, and it
	 * decreases as the text scrolls up.
	 */
	private int scrollY = 0;
	private int touchY;
	private int scrollSpeed = 2;
	private boolean dragging = false;
	/**
	 * Largest distance from touchY seen so far in the current drag. pointerDragged resets both
	 * once the finger stops moving further away.
	 */
	private int dragDistance = 0;
	private int rowY;
	private ScreenImage backImage;
	private ScreenImage[] logoImages = new ScreenImage[1];
	private BitmapFont headingFont;
	private BitmapFont bodyFont;
	private Offset backPosition;
	private ScreenImage background;
	/**
	 * Shares row indices with details, because both columns draw entry i at the same y. Blank
	 * strings act as spacers that keep one column's text off the other's rows.
	 */
	private String[][] headings = new String[][]{
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{"3D Car Parking"},
			{""},
			{""},
			{""},
			{"Copyright 2014"},
			{"Example Games"},
			{""},
			{""},
			{"Info and Support"},
			{""},
			{""},
			{""},
			{"Privacy Policy"},
			{""},
			{""},
			{"Disclaimer"},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{"Credits"},
			{""},
			{"Project Lead"},
			{""},
			{""},
			{""},
			{""},
			{"Programmer"},
			{""},
			{""},
			{""},
			{""},
			{"Artist"},
			{""},
			{""},
			{""},
			{""},
			{"Quality Assurance"},
			{""},
			{""},
			{""},
			{""},
			{""},
			{"Thank you"}
	};
	private String[][] details = new String[][]{
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{"Version 1.0.0"},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{"www.studio.example"},
			{"support@studio.example"},
			{""},
			{""},
			{"studio.example/privacy"},
			{""},
			{""},
			{"This software is provided"},
			{"without warranty of any"},
			{"kind. Developer will not"},
			{"be liable to any damages"},
			{"or loss relating to your"},
			{"use of this software.Visit"},
			{"www.studio.example"},
			{"for more details."},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{"Aaron Blake"},
			{"Dana Fox"},
			{""},
			{""},
			{""},
			{"Aaron Blake"},
			{"Milo Grant"},
			{""},
			{""},
			{""},
			{"Nora Quinn"},
			{"Dana Fox"},
			{""},
			{""},
			{""},
			{"Dana Fox"}
	};

	public AboutScreen() {
		headingFont = GameState.headingFont;
		bodyFont = GameState.contentFont;
		scrollY = GameController.screenHeight;
		background = new ScreenImage("images/about_screen.png");
		logoImages[0] = new ScreenImage("images/company_logo.png");
		backImage = new ScreenImage("images/level/back.png");
		backPosition = new Offset(0,
				GameController.screenHeight - backImage.getHeight());
	}

	@Override
	public final void update(float deltaTime) {
		if (!dragging) {
			// Moves a fixed 2 pixels per call, whatever deltaTime is.
			scrollY -= scrollSpeed;
		}

		// Wraps back to the bottom after about 93 line heights: 70 percent of the 58 headings
		// rows, which is 40 after integer division, plus the 53 details rows. With a 20 px line
		// height the wrap happens at scrollY -1860.
		if (scrollY <= -((70 * headings.length / 100 + details.length) * headingFont.getLineHeight())) {
			scrollY = GameController.screenHeight;
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		ScreenImage.draw(graphics, background, 0, 0);

		ScreenImage.draw(graphics, logoImages[0], 40 * GameController.screenWidth / 100 - logoImages[0].getWidth() / 2, scrollY);

		for (int i = 0; i < headings.length; i++) {
			// Rows sit 1.5 heading line heights apart, for example 30 px for a 20 px font, and are
			// centred on 40 percent of the screen width. The details loop uses the heading font's
			// height too, so its rows line up with these.
			rowY = i * (headingFont.getLineHeight() * 3 / 2) + scrollY;
			headingFont.draw(headings[i][0],
					graphics, 40 * GameController.screenWidth / 100 -
							headingFont.measureWidth(headings[i][0]) / 2,
					rowY);
		}

		for (int i = 0; i < details.length; i++) {
			int y = i * (headingFont.getLineHeight() * 3 / 2) + scrollY;
			bodyFont.draw(details[i][0],
					graphics, 40 * GameController.screenWidth / 100 -
							bodyFont.measureWidth(details[i][0]) / 2,
					y);
		}

		ScreenImage.draw(graphics, backImage, backPosition.x, backPosition.y);
	}

	public final void keyPressed(int key) {
		if (key == 102 || key == 101 || key == 103) {
			goBack();
		}
	}

	public final void keyReleased(int key) {
	}

	public final void back() {
		goBack();
	}

	/**
	 * Unloads the music rather than pausing it; resume restarts it with playAsync.
	 */
	public final void pause() {
		if (GameState.music != null) {
			GameState.music.unloadAsync();
		}
	}

	public final void resume() {
		if (GameState.music != null) {
			GameState.music.playAsync();
		}
	}

	public final void dispose() {
		backImage = null;
		logoImages[0] = null;
		background = null;
		backPosition = null;
	}

	//touch event
	public final void pointerPressed(int id, int x, int y) {

		// The hit area is twice the back image's width and height, anchored at the bottom-left
		// corner. A press there still starts a drag below.
		if (x > 0 && x < (backImage.getWidth() << 1) &&
				y > (GameController.screenHeight - (backImage.getHeight() << 1)) && y < GameController.screenHeight) {
			goBack();
		}
		this.touchY = y;
		dragging = true;
		dragDistance = 0;
	}

	public final void pointerReleased(int id, int x, int y) {
		dragging = false;
	}

	public final void pointerDragged(int id, int x, int y) {
		// Clamps points that leave the screen and ends the drag, so auto-scroll resumes before
		// pointerReleased arrives.
		if (y > GameController.screenHeight) {
			y = GameController.screenHeight - 2;
			dragging = false;
		}
		if (y <= 0) {
			y = 2;
			dragging = false;
		}

		// Adds the finger's offset from touchY divided by two body line heights, using integer
		// division, on every event. For example, 60 px away with a 15 px line adds 2. While the
		// offset keeps growing the anchor stays put, so each further event adds again; otherwise
		// the anchor moves to the current y.
		scrollY += (y - this.touchY) / (bodyFont.getLineHeight() << 1);

		if (Math.abs(y - this.touchY) > dragDistance) {
			dragDistance = Math.abs(y - this.touchY);
		} else {
			this.touchY = y;
			dragDistance = 0;
		}
	}

	/**
	 * Plays the shared sound effect before switching to view 302.
	 */
	private static void goBack() {
		GameState.sfx.playAsync();
		GameState.changeView(302);
	}
}
