/*
 * create requires javax.microedition.sensor.SensorManager to load before instantiating class z,
 * and it rethrows any failure as ClassNotFoundException.
 */
package app.engine;

public abstract class SensorFactory {

	public abstract void start();

	public abstract void stop();

	public static SensorFactory create() throws ClassNotFoundException {
		Class c;
		try {
			c = Class.forName("javax.microedition.sensor.SensorManager");
			c = Class.forName("z");
			return (SensorFactory) c.newInstance();
		} catch (Exception e) {
			throw new ClassNotFoundException("No API");
		}
	}
}
