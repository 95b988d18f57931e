/*
 * Checks start-up: after GameHost's setup, the splash has loaded every image and melody and the
 * game waits at the title. A pause and resume through the emulator keep the same canvas on the
 * display, still at the title.
 */
package lannoFen;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class StartTest extends GameHost
{
    @Test
    public void splashLoadsEveryAssetAndReachesTheTitle()
    {
        assertEquals(0, canvas.gameState);
        for (int i = 0; i < canvas.images.length; i++)
            assertNotNull("image " + i, canvas.images[i]);
        for (int i = 0; i < canvas.sounds.length; i++)
            assertNotNull("melody " + i, canvas.sounds[i]);
    }

    @Test
    public void resumingAfterAPauseKeepsTheRunningGame() throws Exception
    {
        // MIDletAccess calls pauseApp and startApp as the phone would.
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        access.startApp();
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        assertEquals(0, canvas.gameState);
    }
}
