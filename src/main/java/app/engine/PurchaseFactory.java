/*
 * create requires javax.microedition.content.RequestListener to load, then instantiates class r.
 * Any failure becomes ClassNotFoundException.
 */
package app.engine;

public abstract class PurchaseFactory {

	public static PurchaseFactory create()
			throws ClassNotFoundException {
		Class c;
		try {
			c = Class.forName("javax.microedition.content.RequestListener");
			c = Class.forName("r");
			return (PurchaseFactory) c.newInstance();
		} catch (Exception e) {
			throw new ClassNotFoundException("No IAP");
		}
	}
}
