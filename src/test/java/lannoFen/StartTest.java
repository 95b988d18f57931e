package lannoFen;

import org.junit.Test;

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
}
