/* Stand-in for the Nokia DeviceControl API, for running the game without a Nokia phone:
 * remembers the light level and logs each call. */
package com.nokia.mid.ui;

public class DeviceControl {

    private static int lightLevel;

    private DeviceControl() {
    }

    public static void setLights(int num, int level) {
        lightLevel = level;
        System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
    }

    public static int getLightLevel() {
        return lightLevel;
    }
}
