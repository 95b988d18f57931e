/*
 * Drives GameSupport's frame methods directly on the running canvas, with no key presses. One test
 * steps a tunnel call by call until it ends, one steps the difficulty carousel through a full
 * turn, and one tries a save after the record store is deleted. Each test starts from the title
 * screen that GameHost's setUp reaches.
 */
package lannoFen;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.*;

/** GameSupport's tunnel, carousel and record rules. */
public class GameSupportTest extends GameHost
{
    @Test
    public void theTunnelClimbsIsEnteredRetreatsAndEnds()
    {
        GameSupport tunnel = canvas.support;
        // straightRoad fills laneX with flat-road positions, so the tunnel is tracked on a road
        // with no bend.
        straightRoad();
        canvas.speed = 20;
        // With a limit of 5, the assertion below expects retreating to appear six calls after
        // entry.
        tunnel.voidLimit = 5;
        tunnel.state = 0;
        int inTunnelAt = -1, retreatAt = -1, endAt = -1, height = 0;
        // The bound of 400 ends the test if state 2 is never reached. The loop stops at the first
        // call that sees state 2.
        for (int call = 1; call < 400 && endAt < 0; call++)
        {
            tunnel.updateTunnel();
            if (inTunnelAt < 0)
            {
                // Until the canvas reports being in the tunnel, heightCur plus altitude may never
                // fall below the previous call's sum, which is kept in height.
                assertTrue("the tunnel only climbs", tunnel.heightCur + tunnel.altitude >= height);
                height = tunnel.heightCur + tunnel.altitude;
                if (canvas.inTunnel)
                {
                    inTunnelAt = call;
                    assertTrue(height > 60);
                }
            }
            if (retreatAt < 0 && tunnel.retreating)
                retreatAt = call;
            if (tunnel.state == 2)
                endAt = call;
        }
        assertTrue(inTunnelAt > 0);
        // Entry at call n puts the first retreating call at n + 6 and state 2 at n + 20. For
        // example, entry at 30 gives retreat at 36 and end at 50.
        assertEquals("six frames in the tunnel pass the limit of 5", inTunnelAt + 6, retreatAt);
        assertEquals(retreatAt + 14, endAt);
        assertFalse(canvas.inTunnel);
        assertFalse(tunnel.retreating);
    }

    @Test
    public void aCarouselTurnTakesSixteenStepsAndWraps()
    {
        // Waiting for the STATS line makes sure the screen has been built before its slide and
        // logo fields are overwritten.
        canvas.gameState = 11;
        waitForLine(0, "STATS");
        canvas.menuSlideX = 0;
        canvas.menuSlideY = 0;
        canvas.logoDrop = 0;
        canvas.logoSpeed = 0;
        canvas.difficulty = 4;
        // updateCarousel clears steerRight itself when the turn ends, as checked below.
        canvas.steerRight = 1;
        canvas.support.updateCarousel();
        canvas.support.updateCarousel();
        assertEquals(4, canvas.difficulty);
        // Difficulty changes only on the third call, and 4 goes to 1 rather than 5. At that point
        // menuSlideX is 96.
        canvas.support.updateCarousel();
        assertEquals("4 wraps to 1", 1, canvas.difficulty);
        assertEquals(96, canvas.menuSlideX);
        // Calls 4 to 15 keep the turn going. The sixteenth clears steerRight and returns both
        // slides to 0.
        for (int step = 4; step <= 15; step++)
            canvas.support.updateCarousel();
        assertEquals(1, canvas.steerRight);
        canvas.support.updateCarousel();
        assertEquals(0, canvas.steerRight);
        assertEquals(0, canvas.menuSlideX);
        assertEquals(0, canvas.menuSlideY);
    }

    @Test
    public void saveRecordWithoutAStoreDropsTheSave() throws Exception
    {
        // After deleting the store, saveRecord must not create it again. The list is null when no
        // store exists at all.
        RecordStore.deleteRecordStore("SKATERECORD");
        canvas.support.saveRecord();
        String[] stores = RecordStore.listRecordStores();
        assertTrue(stores == null || !java.util.Arrays.asList(stores).contains("SKATERECORD"));
    }
}
