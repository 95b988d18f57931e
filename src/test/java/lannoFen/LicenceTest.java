/*
 * Checks the licence path. With no IMEI property, the MIDlet stops at state 13 with no image
 * loaded, and any key saves the record and destroys it. licenseStatus gives 0 only when the
 * property's digits end in 3500.
 */
package lannoFen;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class LicenceTest extends GameHost
{
    /**
     * Overridden so the property is cleared before the host starts, and passLicence is not run.
     */
    @Override
    public void setUp()
    {
        System.clearProperty("com.siemens.IMEI");
        start();
    }

    @Test
    public void unregisteredPhoneSeesTheNoticeAndAnyKeyExits() throws Exception
    {
        waitForState(13);
        assertNull("no asset is loaded", canvas.images[0]);
        // A cash of 700 must appear as 7 in byte 3 of record 1 after the exit.
        canvas.cash = 700;
        keyDown(53);
        waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        RecordStore store = RecordStore.openRecordStore("SKATERECORD", false);
        assertEquals("the record is saved", 7, store.getRecord(1)[3]);
        store.closeRecordStore();
    }

    @Test
    public void licenceNeedsTheImeiDigitsToEndIn3500()
    {
        GameSupport support = canvas.support;
        try
        {
            assertEquals("missing property", 1, support.licenseStatus());
            // The digits here are 3500123500, which end in 3500. The next value keeps only 3500,
            // and 35001235001 ends in 5001, so it gives 1.
            System.setProperty("com.siemens.IMEI", "35-0012-3500");
            assertEquals(0, support.licenseStatus());
            System.setProperty("com.siemens.IMEI", "3x5y0z0");
            assertEquals("non-digits are skipped", 0, support.licenseStatus());
            System.setProperty("com.siemens.IMEI", "35001235001");
            assertEquals(1, support.licenseStatus());
            System.setProperty("com.siemens.IMEI", "no digits");
            assertEquals(1, support.licenseStatus());
        }
        finally
        {
            // Cleared in finally so that later tests in the same JVM start with no IMEI.
            System.clearProperty("com.siemens.IMEI");
        }
    }
}
