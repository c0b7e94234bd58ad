/*
 * Shows the logo centred on screen for just over two seconds, then requests view 302. update polls
 * the wall clock each frame; input and lifecycle calls are ignored.
 */
package app.game;

import com.taltavik.platform.ScreenImage;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends Scene {

	private ScreenImage logo = new ScreenImage("/images/company_logo.png");
	/**
	 * Taken at construction, so the 2 seconds run from creation.
	 */
	private long startTime = System.currentTimeMillis();

	SplashScreen() {
	}

	public final void update(float delta) {
		long curTime = System.currentTimeMillis();
		// More than 2000 ms must pass, and the switch is requested on every later update as well.
		if (curTime - startTime > 2000) {
			GameState.changeView(302);
		}
	}

	public final void paint(Graphics g) {
		ScreenImage.draw(g, 0, 0, GameController.screenWidth, GameController.screenHeight, 255, 255, 255);
		ScreenImage.draw(g, logo, GameController.screenWidth / 2 - logo.getWidth() / 2, GameController.screenHeight / 2 - logo.getHeight() / 2);
	}

	public final void keyPressed(int type) {
	}

	public final void keyReleased(int type) {
	}

	public final void back() {
	}

	public final void pause() {
	}

	public final void resume() {
	}

	public final void dispose() {
		// Audio is loaded as the splash is disposed.
		GameState.loadAudio();
		logo = null;
	}

	public final void pointerPressed(int id, int x, int y) {
	}

	public final void pointerDragged(int id, int x, int y) {
	}

	public final void pointerReleased(int id, int x, int y) {
	}
}
