/*
 * Attaches equalizer, bass boost, reverb and virtualizer effects to the audio session of the
 * inherited player and exposes getters and setters for them. onCreate loads settings from a JSON
 * preference. initEqualizer must be called after that, once the player exists and again whenever
 * its audio session changes; it releases the old effects and builds new ones from the settings.
 * Each effect is set up in its own try block, so a failure in one leaves the others in place, and
 * the failed effect's field may be null or only partly configured. Every accessor tolerates null
 * fields and catches exceptions, and the getters return 0 in those cases.
 */
package free.music.lite.offline.music.ui.equalizer;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import free.music.lite.offline.music.ui.equalizer.preset.EqualizerSettings;
import free.music.lite.offline.music.ui.locker.service.ScreenLockOnService;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;

public abstract class EqualizerOnService extends ScreenLockOnService {

    public static String TAG = "EqualizerOnService";
    private EqualizerSettings settings;
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;
    public Visualizer visualizer;
    /**
     * Band level bounds the device reports, in millibels. They are captured in initEqualizer and
     * stay 0 until it runs.
     */
    private short minBandLevel, maxBandLevel;
    public Virtualizer virtualizer;

    @Override
    public void onCreate() {
        super.onCreate();
        loadSettings();
    }

    private void loadSettings() {
        // On first run there is no stored JSON, so default settings with the equalizer enabled are
        // saved, and later launches start from them.
        final String data = PrefUtils.getString("EQUALIZER_DATA", "");
        if (!TextUtils.isEmpty(data)) {
            settings = new GsonBuilder().create().fromJson(data, EqualizerSettings.class);
        } else {
            settings = new EqualizerSettings();
            settings.setEqualizerEnabled(true);
            PrefUtils.putString("EQUALIZER_DATA", new GsonBuilder().create().toJson(settings));
        }
        // The in-memory flag is also cleared when RECORD_AUDIO is not granted. This change is not
        // written back, so the stored preference keeps the user's choice.
        settings.setEqualizerEnabled(settings.isEqualizerEnabled() && PermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO"));
    }

    protected void initEqualizer() {
        // Covers calls made before onCreate has loaded settings.
        if (settings == null) {
            settings = new EqualizerSettings();
        }

        // A single flag enables or disables all four effects.
        final boolean enabled = settings.isEqualizerEnabled();
        try {
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
            // Releasing the previous instance first frees its effect before a new one is created
            // at priority 0 on the player's current session.
            equalizer = new Equalizer(0, player.getAudioSessionId());

            short[] bandRange = equalizer.getBandLevelRange();
            minBandLevel = bandRange[0];
            maxBandLevel = bandRange[1];

            equalizer.setEnabled(enabled);
            short preset = settings.getPresetPos();
            // Position 0 means custom bands. Position p selects preset p-1, so with N presets
            // positions 1 to N reach presets 0 to N-1. Any other value falls back to the stored
            // band levels.
            if (preset > 0 && preset <= equalizer.getNumberOfPresets()) {
                equalizer.usePreset((short) (preset - 1));
            } else {
                // Writes bands 0 to 4 from the stored seekbar positions, cast to short. If the
                // device has fewer than five bands or the array has fewer than five entries, the
                // exception ends this block before the volume call.
                for (short i = 0; i < 5; i++) {
                    equalizer.setBandLevel(i, (short) (int) settings.getSeekbarPos()[i]);
                }
            }
            player.setVolume(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bassBoost != null) {
                bassBoost.release();
                bassBoost = null;
            }
            bassBoost = new BassBoost(0, player.getAudioSessionId());

            BassBoost.Settings set = bassBoost.getProperties();
            // Copies the current properties through their string form and then overrides the
            // strength. A stored -1 means unset and maps to 0; any other stored value is also
            // applied again through setStrength below.
            BassBoost.Settings settings = new BassBoost.Settings(set.toString());
            if (this.settings.getBassStrength() == -1) {
                settings.strength = 0;
            } else {
                settings.strength = this.settings.getBassStrength();
            }
            bassBoost.setProperties(settings);
            player.setVolume(1.0f);
            if (this.settings.getBassStrength() != -1) {
                bassBoost.setStrength(this.settings.getBassStrength());
            }
            bassBoost.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (presetReverb != null) {
                presetReverb.release();
                presetReverb = null;
            }
            presetReverb = new PresetReverb(0, player.getAudioSessionId());
            // -1 selects PRESET_NONE. Values above PRESET_PLATE are ignored, which leaves the
            // effect's current preset in place.
            if (settings.getReverbPreset() == -1) {
                presetReverb.setPreset(PresetReverb.PRESET_NONE);
            } else if (settings.getReverbPreset() <= PresetReverb.PRESET_PLATE) {
                presetReverb.setPreset(this.settings.getReverbPreset());
            }
            player.setVolume(1.0f);
            presetReverb.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }
            virtualizer = new Virtualizer(0, player.getAudioSessionId());
            virtualizer.setEnabled(enabled);
            // Strength is set only when the device supports it. -1 maps to 0, values up to 1000
            // (the API maximum) are applied, and larger values are skipped.
            if (virtualizer.getStrengthSupported()) {
                if (settings.getVirtualStrength() == -1) {
                    virtualizer.setStrength((short) 0);
                } else if (settings.getVirtualStrength() <= 1000) {
                    virtualizer.setStrength(this.settings.getVirtualStrength());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Visualizer is released here too, although initEqualizer never creates one.
        super.onDestroy();
        // Each released effect is set to null, so accessors called after destruction return their
        // defaults.
        if (presetReverb != null) {
            presetReverb.release();
            presetReverb = null;
        }
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
    }

    public EqualizerSettings getSettings() {
        return settings;
    }

    public int getMinBandLevel() {
        return minBandLevel;
    }

    public int getMaxBandLevel() {
        return maxBandLevel;
    }

    /**
     * Returns the center frequency in milliHertz. It returns 0 when there is no equalizer or the
     * call fails, for example for an out-of-range band.
     */
    public int getCenterFreq(int band) {
        if (equalizer == null) {
            return 0;
        }
        try {
            return equalizer.getCenterFreq((short) band);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getBandLevel(int band) {
        if (equalizer == null) {
            return 0;
        }
        try {
            return equalizer.getBandLevel((short) band);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The level is cast to short without clamping. A value outside the min/max band range makes
     * the call throw, and the error is only printed.
     */
    public void setBandLevel(int band, int level) {
        if (equalizer == null) {
            return;
        }
        try {
            equalizer.setBandLevel((short) band, (short) level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This setter and the ones below change only the live effects; none of them updates the
     * settings object or the stored preference.
     */
    public void setReverbEnabled(boolean enabled) {
        if (presetReverb != null) {
            try {
                presetReverb.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEqualizerEnabled(boolean enabled) {
        if (equalizer != null) {
            try {
                equalizer.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBassBoostEnabled(boolean enabled) {
        if (bassBoost != null) {
            try {
                bassBoost.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the rounded strength in the range 0 to 1000. It also returns 0 when the effect is
     * missing or the call fails, so callers cannot tell these cases apart.
     */
    public int getBassBoostStrength() {
        if (bassBoost == null) {
            return 0;
        }
        try {
            return bassBoost.getRoundedStrength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setBassBoostStrength(int strength) {
        if (bassBoost != null) {
            try {
                bassBoost.setStrength((short) strength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVirtualizerEnabled(boolean enabled) {
        if (virtualizer != null) {
            try {
                virtualizer.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getVirtualizerStrength() {
        if (virtualizer == null) {
            return 0;
        }
        try {
            return virtualizer.getRoundedStrength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setVirtualizerStrength(int strength) {
        if (virtualizer != null) {
            try {
                virtualizer.setStrength((short) strength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
