/*
 * Hosts the game: the first startApp builds the RaceCanvas, shows it, sets its game state, loads
 * resources and starts its thread, and later calls just show it again.
 */
package lannoFen;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class cMIDlet extends MIDlet
{
    private Display display;
    private RaceCanvas game;

    protected void startApp() throws MIDletStateChangeException
    {
        // Looked up once and reused on later startApp calls, as is the running game after a pause.
        if(display == null) display = Display.getDisplay(this);
        try
        {
            if(game == null) begin();
            display.setCurrent(game);
        }catch(Exception e){}
    }
    protected void pauseApp(){}
    protected void destroyApp(boolean unc)
    {
        notifyDestroyed();
    }
    private void begin()
    {
        game = new RaceCanvas(this);
        display.setCurrent(game);
        game.gameState = 12;
        game.loadResources();
        new Thread(game).start();
    }
}
