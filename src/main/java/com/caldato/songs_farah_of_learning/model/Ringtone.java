/*
 * Holds one song's fixed data from its resource entry, together with two flags that change while
 * the app runs. MainActivity sets playing in play and stop, and the option button flips repeated.
 */
package com.caldato.songs_farah_of_learning.model;

/**
 * One song: its title, picture and sound file names, and its duration in milliseconds.
 */
public class Ringtone {

    private String title;
    private String image;
    private String sound;
    /**
     * Milliseconds; the tests show that zero hides the duration label on the card.
     */
    private int duration;
    private boolean playing;
    private boolean repeated;

    public Ringtone(String title, String image, String sound, int duration) {
        this.title = title;
        this.image = image;
        this.sound = sound;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSound() {
        return sound;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }
}
