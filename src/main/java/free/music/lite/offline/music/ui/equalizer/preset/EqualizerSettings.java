/*
 * Serializable holder for equalizer state: five band positions, the selected preset index, reverb
 * preset, bass and virtualizer strengths and an enabled flag, each read and written through plain
 * getters and setters. A value of -1 is the starting reverb, bass and virtualizer setting. The
 * constructor sets presetPos to 0, which replaces its field initializer of 1.
 */
package free.music.lite.offline.music.ui.equalizer.preset;

import java.io.Serializable;

public class EqualizerSettings implements Serializable {
    /**
     * getSeekbarPos returns this array itself, so writes into the result change the stored
     * settings. setSeekbarPos stores the given array by reference, without copying it.
     */
    float[] seekbarpos = new float[5];                             // Position Array
    short presetPos = 1;
    short reverbPreset = -1;
    short bassStrength = -1;                                        // Bass strength parameter
    short virtualStrength = -1;                                     // Virtualizer strength parameter

    private boolean isEqualizerEnabled = false;

    public EqualizerSettings() {
        reverbPreset = -1;
        bassStrength = -1;
        virtualStrength = -1;
        presetPos = 0;
    }

    public boolean isEqualizerEnabled() {
        return isEqualizerEnabled;
    }

    public void setEqualizerEnabled(boolean equalizerEnabled) {
        isEqualizerEnabled = equalizerEnabled;
    }

    public float[] getSeekbarPos() {
        return seekbarpos;
    }

    public short getVirtualStrength() {
        return virtualStrength;
    }

    public void setVirtualStrength(short virtualStrength) {
        this.virtualStrength = virtualStrength;
    }

    public void setSeekbarPos(float[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }

    public short getPresetPos() {
        return presetPos;
    }

    public void setPresetPos(short presetPos) {
        this.presetPos = presetPos;
    }

    public short getReverbPreset() {
        return reverbPreset;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    public short getBassStrength() {
        return bassStrength;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }
}
