/*
 * start launches a thread that sets light 0 to level 100 every 10 seconds until stop clears the
 * volatile flag. Each start launches another thread.
 */
package app.engine;

import com.nokia.mid.ui.DeviceControl;

public class LightController extends LightControlFactory implements Runnable {

	private volatile boolean running = false;

	LightController() {
	}

	public void run() {
		while (running) {
			DeviceControl.setLights(0, 100);
			try {
				Thread.sleep(10000);
			} catch (Exception e) {
			}
		}
	}

	public final void start() {
		running = true;
		new Thread(this).start();
	}

	public final void stop() {
		running = false;
	}
}
