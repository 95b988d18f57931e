/*
 * Checks the seven-byte record in the SKATERECORD store and the ways the game ends. record reads
 * record 1 straight from the store. waitForTheEnd polls until MIDletBridge stops reporting this
 * test's MIDlet as current. A quit writes vibrator, sound, level, cash, difficulty and car into
 * the record, and restart reads them back.
 */
package lannoFen;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** The saved record, and the ways out of the game. */
public class SaveAndExitTest extends GameHost
{
    private static byte[] record() throws Exception
    {
        // false opens the store without creating it, so the test fails if the game never saved.
        RecordStore store = RecordStore.openRecordStore("SKATERECORD", false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return data;
    }

    private void waitForTheEnd()
    {
        waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void firstStartCreatesTheDefaultsAndSendsTheFirstBriefingToHelp() throws Exception
    {
        // A fresh store holds the defaults, and returnToTitle being set sends the first briefing
        // on through help.
        assertArrayEquals(new byte[] {1, 1, 0, 1, 1, 0, 0}, record());
        assertTrue(canvas.returnToTitle);
        toMenu();
        press(KEY_5);
        press(KEY_5);
        waitForPage(6);
        press(KEY_5);
        assertEquals(10, canvas.gameState);
        press(KEY_5);
        assertEquals("the help screen goes on to the race", 1, canvas.gameState);
        assertFalse(canvas.returnToTitle);
    }

    @Test
    public void quittingSavesTheRecordAndTheNextStartReadsItBack() throws Exception
    {
        canvas.vibratorOn = 0;
        canvas.soundOn = 0;
        canvas.levelIndex = 3;
        canvas.cash = 1250;
        canvas.unlockedDifficulty = 3;
        canvas.carBought = 1;
        canvas.carType = 1;
        // Key code -5 quits the game from the title and saves.
        keyDown(-5);
        waitForTheEnd();
        // The bytes are vibrator, sound, level, cash, difficulty, car bought and car type. Cash is
        // kept in hundreds, so 1250 is stored as 12 and read back as 1200.
        assertArrayEquals(new byte[] {0, 0, 3, 12, 3, 1, 1}, record());

        restart();
        passLicence();
        assertEquals(0, canvas.vibratorOn);
        assertEquals(0, canvas.soundOn);
        assertEquals(3, canvas.levelIndex);
        assertEquals(1200, canvas.cash);
        assertEquals(3, canvas.unlockedDifficulty);
        assertEquals(1, canvas.carBought);
        assertEquals(1, canvas.carType);
        assertFalse(canvas.returnToTitle);
    }

    @Test
    public void exitOnTheTitleEndsTheGameAndSaves() throws Exception
    {
        canvas.cash = 700;
        press(KEY_4);
        waitFor("the cursor on Exit", () -> number("titleCursor") == 2);
        press(KEY_5);
        assertEquals(3, canvas.gameState);
        waitForTheEnd();
        assertNull("resources are released", canvas.images);
        // Cash 700 is saved as byte 7.
        assertEquals(7, record()[3]);
    }

    @Test
    public void theEndKeyQuitsFromAnyScreen()
    {
        toMenu();
        // Key code -12 quits even from the menu.
        keyDown(-12);
        waitForTheEnd();
    }
}
