/* Stand-in for the Nokia DeviceControl API, for running the game without a Nokia phone:
 * logs each call. */
package com.nokia.mid.ui;

public class DeviceControl {

    private DeviceControl() {
    }

    /**
     * Only logs, so the lights never change.
     */
    public static void setLights(int num, int level) {
        System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
    }
}
