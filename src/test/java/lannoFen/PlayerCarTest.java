/*
 * Checks PlayerCar.update tick by tick on the car that player() returns. Before each tick the test
 * sets by hand the canvas fields the car reads: laneX, scrollX, inTunnel, boostLevel, bombHolder
 * and vibratorOn. setUp spends one tick first, so every test starts from state 1. Each test then
 * asserts speed cap, speed, offset, turnRate, lift or state after a known number of ticks, and
 * reads vibration from Vibrator's static flag.
 */
package lannoFen;

import com.siemens.mp.game.Vibrator;

import org.junit.Test;

import static org.junit.Assert.*;

/** The rules of PlayerCar.update, ticked on the game's own car while the game waits at the title. */
public class PlayerCarTest extends GameHost
{
    private PlayerCar car;

    @Override
    public void setUp()
    {
        super.setUp();
        car = player();
        car.update();
        assertEquals("the first tick readies the car", 1, car.state);
    }

    @Test
    public void offRoadLowersTheCapTo15AndResetsTheCarAfter60Ticks()
    {
        // laneX[12] at -200 with speed 30 puts the car off the road on the very first tick, which
        // drops the cap from 39 to 37.
        canvas.laneX[12] = -200;
        car.speed = 30;
        car.update();
        assertTrue(car.offRoad);
        assertEquals(37, car.speedCap);
        // Ticks 2 to 59 bring the off-road total to 59: by then the cap has fallen to 15 and speed
        // is held at it. The 60th tick resets the car to cap 39 and speed 0.
        for (int tick = 2; tick < 60; tick++)
            car.update();
        assertEquals(15, car.speedCap);
        assertEquals(15, car.speed);
        car.update();
        assertEquals(39, car.speedCap);
        assertEquals(0, car.speed);
    }

    @Test
    public void theVibratorPulsesOffRoadOnlyWhenVibrationIsOn()
    {
        canvas.laneX[12] = -60;
        car.speed = 30;
        StringBuilder pulses = new StringBuilder();
        for (int tick = 0; tick < 12; tick++)
        {
            car.update();
            pulses.append(Vibrator.vibrating ? '#' : '.');
        }
        // Off the road the vibrator runs three ticks on, three off, so 12 ticks give two pulses.
        assertEquals("###...###...", pulses.toString());

        // Clearing the flag left on by the first loop means the second loop tests only what update
        // does when vibratorOn is 0.
        Vibrator.stopVibrator();
        canvas.vibratorOn = 0;
        for (int tick = 0; tick < 12; tick++)
        {
            car.update();
            assertFalse(Vibrator.vibrating);
        }
    }

    @Test
    public void theCurvePushesTheCarAndTheInsideOfABendRaisesTheCap()
    {
        car.speed = 30;
        // scrollX 20 pushes the offset by -10 a tick, from 0 to -10 to -20. laneX -30 or 0 picks
        // the side of the bend: cap 49 inside, 39 outside.
        canvas.scrollX = 20;
        canvas.laneX[12] = -30;
        car.update();
        assertEquals(-10, car.offset);
        assertEquals("inside of the bend", 49, car.speedCap);
        canvas.laneX[12] = 0;
        car.update();
        assertEquals(-20, car.offset);
        assertEquals("outside of the bend", 39, car.speedCap);
    }

    @Test
    public void theOffsetClampsAtItsLimitsAndBouncesTheTurn()
    {
        // 245 + 12 would pass 250, so offset stops at 250 and the turn bounces from 12 to -4; the
        // mirrored case ends at -250 and 4.
        car.offset = 245;
        car.turnRate = 12;
        car.update();
        assertEquals(250, car.offset);
        assertEquals(-4, car.turnRate);
        car.offset = -245;
        car.turnRate = -12;
        car.update();
        assertEquals(-250, car.offset);
        assertEquals(4, car.turnRate);
        canvas.inTunnel = true;
        car.offset = 40;
        car.turnRate = 12;
        car.update();
        // In the tunnel the same +12 turn from 40 ends at 48, not 52.
        assertEquals("the tunnel narrows the road", 48, car.offset);
    }

    @Test
    public void aStripeLaunchesTheCarAndItLands()
    {
        canvas.boostLevel = 10;
        car.update();
        assertTrue("airborne", car.carY < car.baseY);
        canvas.boostLevel = 0;
        // The 20-tick bound keeps a car that never lands from hanging the test; the asserts below
        // then fail instead.
        for (int tick = 0; tick < 20 && (car.lift != 0 || car.carY != car.baseY); tick++)
            car.update();
        assertEquals(0, car.lift);
        assertEquals(car.baseY, car.carY);
    }

    @Test
    public void aCrashResetsTheCarUnlessTheBombIsOnIt()
    {
        car.offset = 100;
        // State 2 is forced by hand; within 30 ticks update brings the car back to state 1 and
        // recentres the offset to 0.
        car.state = 2;
        for (int tick = 0; tick < 30 && car.state == 2; tick++)
            car.update();
        assertEquals(1, car.state);
        assertEquals(0, car.offset);

        canvas.bombHolder = 1;
        car.update();
        car.state = 2;
        // With bombHolder 1, the crash sets gameState 5 instead of resetting the car.
        for (int tick = 0; tick < 30 && canvas.gameState != 5; tick++)
            car.update();
        assertEquals("the bomb ends the race", 5, canvas.gameState);
    }
}
