/*
 * Builds a Canvas for a named display type. The game type is constructed directly, and the other
 * types are loaded reflectively through AudioManager by implementation class name. Afterwards the
 * PlayerCore is handed to any canvas that implements HostAware.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class CanvasFactory {
    public static String externalType = "external";
    private static String gameType = "game";
    private static String plainType = "plain";
    private static String izarType = "izar";
    private static String blackBerryType = "blackberry";
    private PlayerCore host;

    public CanvasFactory(PlayerCore host) {
        this.host = host;
    }

    /**
     * Returns null for an unknown type, when no matching class exists, or when creation throws;
     * the failure is not reported to the caller.
     */
    public final Canvas createCanvas(String type) {
        Canvas canvas = null;
        try {
            if (gameType.equals(type)) {
                canvas = new PlayerCanvas(host);
                // The game canvas also copies the device's qwerty setting into a static field of
                // PlayerCanvas.
                PlayerCanvas.qwerty = DeviceConfig.qwertyDevice;
            } else if (izarType.equals(type)) {
                canvas = (Canvas) AudioManager.createInstance("device.CanvasGameMotorola");
            } else if (externalType.equals(type)) {
                // Checks the vendor external-display classes in a fixed order and loads the
                // wrapper for the first one present; the generic wrapper is the last resort.
                if (AudioManager.hasClass("com.sprintpcs.lcdui.ExternalCanvas")) {
                    canvas = (Canvas) AudioManager.createInstance("device.ExternalCanvasImpl");
                } else if (AudioManager.hasClass("com.motorola.secondarydisplay.SecondaryDisplayCanvas")) {
                    canvas = (Canvas) AudioManager.createInstance("device.SecondaryCanvasMoto");
                } else if (AudioManager.hasClass("device.GenericExternalCanvasImpl")) {
                    canvas = (Canvas) AudioManager.createInstance("device.GenericExternalCanvasImpl");
                }
            } else if (plainType.equals(type)) {
                canvas = (Canvas) AudioManager.createInstance("device.PlainCanvasImpl");
            } else if (blackBerryType.equals(type)) {
                canvas = (Canvas) AudioManager.createInstance("device.BlackBerryCanvasImpl");
            }

            // instanceof is false for null, so a missing canvas skips this step.
            if (canvas instanceof HostAware) {
                ((HostAware) canvas).setHost(host);
            }
        } catch (Throwable throwable) {
        }
        return canvas;
    }
}
