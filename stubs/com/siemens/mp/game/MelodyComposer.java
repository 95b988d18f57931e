/*
 * Stand-in for the Siemens phone API class com.siemens.mp.game.MelodyComposer, which no registry
 * serves. It collects a tempo and a list of notes and hands them to a Melody.
 */
package com.siemens.mp.game;

public class MelodyComposer
{
    private int bpm;
    private int count;
    private int[] notes = new int[16], lengths = new int[16];

    public void resetMelody()
    {
        count = 0;
    }

    public void setBPM(int bpm)
    {
        this.bpm = bpm;
    }

    public void appendNote(int note, int length)
    {
        if (count == notes.length)
        {
            int[] moreNotes = new int[count * 2], moreLengths = new int[count * 2];
            System.arraycopy(notes, 0, moreNotes, 0, count);
            System.arraycopy(lengths, 0, moreLengths, 0, count);
            notes = moreNotes;
            lengths = moreLengths;
        }
        notes[count] = note;
        lengths[count] = length;
        count++;
    }

    public Melody getMelody()
    {
        int[] melodyNotes = new int[count], melodyLengths = new int[count];
        System.arraycopy(notes, 0, melodyNotes, 0, count);
        System.arraycopy(lengths, 0, melodyLengths, 0, count);
        return new Melody(bpm, melodyNotes, melodyLengths);
    }
}
