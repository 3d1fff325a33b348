// Stands in for the phone's Nokia UI API (com.nokia.mid.sound.Sound), which no registry serves.
// There is no sound device here: nothing sounds, and the state reads stopped.
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	public Sound(byte[] data, int type) {
	}

	public int getState() {
		return SOUND_STOPPED;
	}

	public void play(int loop) {
	}
}
