/*
 * Stand-in for the Siemens phone API class com.siemens.mp.game.Melody, which no registry serves.
 * The phone's speaker is a device: this class only remembers which melody is playing.
 */
package com.siemens.mp.game;

public class Melody
{
    /** The melody last started and not stopped since, or null. */
    private static Melody playing;

    /** Tempo in beats per minute, set by MelodyComposer.setBPM. */
    final int bpm;
    /** Note and length codes in the order they were appended. */
    final int[] notes, lengths;

    Melody(int bpm, int[] notes, int[] lengths)
    {
        this.bpm = bpm;
        this.notes = notes;
        this.lengths = lengths;
    }

    public void play()
    {
        playing = this;
    }

    public static void stop()
    {
        playing = null;
    }
}
