package lannoFen;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest
{
    @Test
    public void splashLoadsEveryAssetAndReachesTheTitle()
    {
        final RaceCanvas canvas = GameHost.start();
        GameHost.waitFor("title", () -> canvas.gameState == 0);
        for (int i = 0; i < canvas.images.length; i++)
            assertNotNull("image " + i, canvas.images[i]);
        for (int i = 0; i < canvas.sounds.length; i++)
            assertNotNull("melody " + i, canvas.sounds[i]);
    }
}
