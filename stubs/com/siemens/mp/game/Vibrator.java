/*
 * Stand-in for the Siemens phone API class com.siemens.mp.game.Vibrator, which no registry serves.
 * The vibrator is a device: this class only remembers whether it is running.
 */
package com.siemens.mp.game;

public class Vibrator
{
    /** True between startVibrator and stopVibrator. */
    public static boolean vibrating;
    /** Length in milliseconds of the last triggerVibrator pulse. */
    public static int lastPulse;

    public static void startVibrator()
    {
        vibrating = true;
    }

    public static void stopVibrator()
    {
        vibrating = false;
    }

    public static void triggerVibrator(int duration)
    {
        lastPulse = duration;
    }
}
