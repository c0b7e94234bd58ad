/*
 * create requires com.nokia.mid.ui.DeviceControl to load, then instantiates class k. Any failure
 * is rethrown as ClassNotFoundException.
 */
package app.engine;

public abstract class LightControlFactory {

	public abstract void start();

	public abstract void stop();

	public static LightControlFactory create() throws ClassNotFoundException {
		Class c;
		try {
			c = Class.forName("com.nokia.mid.ui.DeviceControl");
			c = Class.forName("k");
			return (LightControlFactory) c.newInstance();
		} catch (Exception e) {
			throw new ClassNotFoundException("No API");
		}
	}
}
