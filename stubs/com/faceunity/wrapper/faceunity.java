/*
 * Stand-in for FaceUnity nama (com.faceunity, a local nama.jar + its demo module; not served by Maven Central).
 * A renderer stand-in: the licence check refuses every authpack (fuSetup fails), so no effect is ever drawn;
 * frames pass through unchanged and the settings are only kept.
 */
package com.faceunity.wrapper;

/** The nama engine's entry points. Without an accepted licence nothing is set up. */
public class faceunity {
    private static boolean setUp = false;

    /** Checks the licence (authpack) and loads the model; the licence is always refused: 0. */
    public static int fuSetup(byte[] v3data, byte[] ardata, byte[] authpack) {
        setUp = false;
        return 0;
    }

    public static int fuSetMaxFaces(int maxFaces) {
        return setUp ? maxFaces : 0;
    }

    /** Handle of a loaded item, 0 when the engine is not set up. */
    public static int fuCreateItemFromPackage(byte[] data) {
        return 0;
    }

    public static int fuLoadAnimModel(byte[] data) {
        return 0;
    }

    public static int fuSetExpressionCalibration(int mode) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    /** Renders the items over the frame; here the input texture comes back unchanged. */
    public static int fuDualInputToTexture(byte[] img, int texture, int flags, int w, int h, int frameId, int[] items) {
        return texture;
    }

    public static void fuDestroyItem(int item) {
    }

    public static void fuDestroyAllItems() {
    }

    public static void fuOnCameraChange() {
    }

    public static void fuOnDeviceLost() {
    }
}
