/*
 * Equalizer screen that shows five band sliders with a line chart, a preset tab strip, bass boost
 * and virtualizer dials, a volume slider and reverb choices, all applied through the bound
 * playService. Once the service is ready, onImportFinished reads the band levels into bandLevels
 * and lineSet, and then initViews wires every control. Sliders, preset tabs and chart share those
 * two objects, so each change is redrawn. onStop turns customTabSelected and the effect states
 * into EqualizerSettings saved as JSON. RECORD_AUDIO is requested through EqualizerPermissions,
 * which calls back into the public grant, rationale and denial methods.
 */
package free.music.lite.offline.music.ui.equalizer;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.google.gson.GsonBuilder;
import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.binding.EqualizerBinding;
import free.music.lite.offline.music.ui.equalizer.preset.EqualizerSettings;
import free.music.lite.offline.music.ui.theme.wallpaper.WallpaperLoader;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.widget.LiteCircleSeekBar;
import free.music.offline.music.player.downloader.R;

public class LiteEqualizerActivity extends BasePlayerFragment<EqualizerBinding>
        implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chart series with one point per band, built in onImportFinished and refreshed from
     * bandLevels whenever a slider or preset changes.
     */
    private LineSet lineSet;
    /**
     * Current level of each of the five bands, read back from playService after every change;
     * indexes 0 to 4 follow band1SeekBar to band5SeekBar in updateSeekBars.
     */
    private float[] bandLevels;
    /**
     * True while tab 0, the custom preset, is the selected tab; onStop uses it to choose between
     * saving 0 and an equalizer preset index plus one.
     */
    private boolean customTabSelected;

    public LiteEqualizerActivity() {
        customTabSelected = false;
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // Resets this stored flag to false every time the screen is created.
        PrefUtils.put("QUIT_RECOMMEND_EQUALIZER", false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paints the shared wallpaper background with the plain background colour while this
        // screen is shown; onDestroy clears it again.
        WallpaperLoader.getInstance().setBackgroundColor(ContextCompat.getColor(getAppContext(), R.color.background_color));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The runnable asks for RECORD_AUDIO through EqualizerPermissions, and the boolean that
        // runWithPermission returns is passed to setBaseActivityState.
        if (PermissionUtils.runWithPermission(getActivity(), new Runnable() {
            @Override
            public void run() {
                EqualizerPermissions.requestRecordPermission(LiteEqualizerActivity.this);
            }
        }, Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.setBaseActivityState(getActivity(), true);
        } else {
            PermissionUtils.setBaseActivityState(getActivity(), false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the service never bound, nothing is saved and the settings stay as they were last
        // persisted.
        if (playService != null) {
            final EqualizerSettings settings = playService.getSettings();
            settings.setEqualizerEnabled(binding.equalizerOnOff.isChecked());
            // Tab 0 is the custom preset, the equalizer's own presets follow it
            if (customTabSelected) {
                settings.setPresetPos((short) (0));
            } else {
                try {
                    // A preset index p from the equalizer is stored as tab p + 1, e.g. preset 2
                    // becomes tab 3. A value of -1, or any runtime failure, falls back to tab 1,
                    // the first equalizer preset.
                    final short pos = playService.equalizer.getCurrentPreset();
                    settings.setPresetPos((short) (pos == -1 ? 1 : pos + 1));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    settings.setPresetPos((short) 1);
                }
            }
            // Each effect the service does not hold is stored as 0 instead of being read.
            settings.setBassStrength((short) (playService.bassBoost == null ? 0 : playService.getBassBoostStrength()));
            try {
                settings.setReverbPreset(playService.presetReverb == null ? (short) 0 : playService.presetReverb.getPreset());
            } catch (RuntimeException e) {
                e.printStackTrace();
                settings.setReverbPreset((short) 0);
            }
            settings.setVirtualStrength((short) (playService.virtualizer != null ? playService.getVirtualizerStrength() : 0));
            // The five values are stored as they were last read back from the service by
            // onImportFinished, a preset tab or a slider.
            settings.setSeekbarPos(bandLevels);
            // Serialises the whole settings object with Gson and stores the JSON string under
            // EQUALIZER_DATA.
            PrefUtils.put("EQUALIZER_DATA", new GsonBuilder().create().toJson(settings));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the background set in onViewCreated.
        WallpaperLoader.getInstance().clearBackgrounds();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the one EqualizerPermissions sends, is acted on there.
        EqualizerPermissions.handlePermissionResult(LiteEqualizerActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onPlayServiceReady() {
        // The view is filled only here, because every control reads state from playService.
        onImportFinished();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equalizer;
    }

    @Override
    protected View getTopView() {
        return binding.toolbarLayout;
    }

    /**
     * Called when RECORD_AUDIO is already held or has just been granted. Once initViews has
     * attached the switch listener, checking the switch here enables every effect through that
     * listener.
     */
    public void onRecordPermissionGranted() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        // binding may still be null if the permission result arrives before the view exists.
        if (binding != null && binding.equalizerOnOff != null) {
            binding.equalizerOnOff.setChecked(true);
        }
    }

    /**
     * Cancelling the rationale dialog turns the switch off. Confirming asks for the permission
     * again and stores the new state.
     */
    public void showPermissionRationale() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
                binding.equalizerOnOff.setChecked(false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object param) {
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        EqualizerPermissions.requestRecordPermission(LiteEqualizerActivity.this);
                    }
                }, Manifest.permission.RECORD_AUDIO));
            }
        }, R.string.permission_dialog_radio_lite);
    }

    /**
     * Used when the system will no longer prompt. Confirming opens the app's settings screen;
     * cancelling turns the switch off.
     */
    public void showPermissionDenied() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.equalizerOnOff.setChecked(false);
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object param) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
                NavigationUtils.openAppSettings();
            }
        }, R.string.permission_dialog_radio_lite);
    }

    /**
     * Reads the five bands from playService into bandLevels and lineSet, then builds the views.
     * Both objects must exist before initViews, which hands them to the sliders, the tab listener
     * and the chart.
     */
    private void onImportFinished() {
        lineSet = new LineSet();
        bandLevels = new float[5];
        for (int i = 0; i < 5; i++) {
            final int level = playService.getBandLevel(i);
            final StringBuffer buffer = new StringBuffer();
            final int freq = playService.getCenterFreq(i) / 1000;
            if (freq > 1000) {
                buffer.append(freq / 1000).append("KHZ");
            } else {
                buffer.append(freq).append("HZ");
            }
            // Each point's label is getCenterFreq divided by 1000 followed by HZ, and its y value
            // is the raw band level.
            lineSet.addPoint(playService.getCenterFreq(i) / 1000 + "HZ", (float) level);
            this.bandLevels[i] = level;
        }
        // Draws straight segments between points in the chart line colour at thickness 8.
        this.lineSet.setColor(getResources().getColor(R.color.char_line)).setThickness(8.0F).setSmooth(false);
        initViews();
    }

    private void initViews() {
        this.binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        final EqualizerSettings settings = playService.getSettings();
        // The switch is restored before its listener is attached below, so this setChecked neither
        // asks for permission nor toggles the effects.
        if (settings != null) {
            this.binding.equalizerOnOff.setChecked(settings.isEqualizerEnabled());
        }
        this.binding.equalizerOnOff
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Turning the switch on without RECORD_AUDIO starts a permission request,
                        // and the code below still enables the effects while that request is
                        // pending.
                        if (isChecked && !PermissionUtils.hasPermission(LiteEqualizerActivity.this.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                            final boolean backState = PermissionUtils.runWithPermission(LiteEqualizerActivity.this.getActivity(), new Runnable() {
                                @Override
                                public void run() {
                                    EqualizerPermissions.requestRecordPermission(LiteEqualizerActivity.this);
                                }
                            }, Manifest.permission.RECORD_AUDIO);
                            // When the host is a BaseActivity, the runWithPermission result is
                            // passed to setThemeSet.
                            final FragmentActivity activity = getActivity();
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).setThemeSet(backState);
                            }
                        }
                        // The saved flag and all four effects follow the switch together, and
                        // disableMock covers the controls while the switch is off.
                        LiteEqualizerActivity.this.playService.getSettings().setEqualizerEnabled(isChecked);
                        LiteEqualizerActivity.this.playService.setVirtualizerEnabled(isChecked);
                        LiteEqualizerActivity.this.playService.setBassBoostEnabled(isChecked);
                        LiteEqualizerActivity.this.playService.setEqualizerEnabled(isChecked);
                        LiteEqualizerActivity.this.playService.setReverbEnabled(isChecked);
                        binding.disableMock.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    }
                });
        // Brings the overlay in line with the restored switch state, since the listener only runs
        // on later changes.
        binding.disableMock.setVisibility(binding.equalizerOnOff.isChecked() ? View.GONE : View.VISIBLE);
        binding.equalizerTypeTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.equalizerTypeTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Padding unit of 4dp: the custom tab gets three units on the left, and each preset tab
        // gets one unit on each side.
        final int textPadding = (int) (getResources().getDimension(R.dimen.common_size_4dp));
        // Tab 0 is the custom preset. Its RadioButton is kept as the tab tag so the selection
        // listener can check and uncheck it.
        final ViewGroup tabTwo = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.equalizer_tab, null, false);
        final RadioButton rtOne = (RadioButton) tabTwo.findViewById(R.id.tab_rb);
        rtOne.setText(getResources().getString(R.string.custom_lite));
        binding.equalizerTypeTabs.addTab(binding.equalizerTypeTabs.newTab().setCustomView(tabTwo).setTag(rtOne));
        // When the custom view already has a parent, that parent gets the padding and loses its
        // background.
        final ViewGroup tA = (ViewGroup) (tabTwo.getParent());
        if (tA != null) {
            tA.setPadding(textPadding * 3, 0, textPadding, 0);
            tA.setBackground(null);
        }
        try {
            // Adds one tab per equalizer preset after the custom tab, so tab n selects preset n -
            // 1. A failure from the equalizer stops adding tabs and is only logged.
            if (playService.equalizer != null) {
                for (short i = 0; i < playService.equalizer.getNumberOfPresets(); ++i) {
                    final ViewGroup tabOne = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.equalizer_tab, null, false);
                    final RadioButton rtTwo = (RadioButton) tabOne.findViewById(R.id.tab_rb);
                    rtTwo.setText(playService.equalizer.getPresetName(i));
                    binding.equalizerTypeTabs.addTab(binding.equalizerTypeTabs.newTab().setCustomView(tabOne).setTag(rtTwo));
                    final ViewGroup tB = (ViewGroup) tabOne.getParent();
                    if (tB != null) {
                        tB.setPadding(textPadding, 0, textPadding, 0);
                        tB.setBackground(null);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        binding.equalizerTypeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 3 applies preset 2, for example. The five band levels are then read back so
                // the sliders and chart show the preset's values.
                final int tabs = tab.getPosition();
                if (tabs != 0) {
                    try {
                        if (LiteEqualizerActivity.this.playService.equalizer != null) {
                            LiteEqualizerActivity.this.playService.equalizer.usePreset((short) (tabs - 1));
                            for (short j = 0; j < 5; ++j) {
                                bandLevels[j] = playService.getBandLevel(j);
                            }
                            // The slider maximum is the full band level span, e.g. a minimum of
                            // -1500 and a maximum of 1500 give 3000.
                            final int range = playService.getMaxBandLevel()
                                    - playService.getMinBandLevel();
                            updateSeekBars(range, LiteEqualizerActivity.this.bandLevels);
                            LiteEqualizerActivity.this.lineSet.updateValues(LiteEqualizerActivity.this.bandLevels);
                            LiteEqualizerActivity.this.binding.chartView.notifyDataUpdate();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Reached whether or not the preset was applied.
                    customTabSelected = false;
                } else {
                    customTabSelected = true;
                }
                // Checks the RadioButton stored as the tab's tag; onTabUnselected unchecks it, so
                // only the selected tab looks checked.
                final Object tag = tab.getTag();
                if (tag != null) {
                    ((RadioButton) tag).setChecked(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final Object tag = tab.getTag();
                if (tag != null) {
                    ((RadioButton) tag).setChecked(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                final int tabs = tab.getPosition();
                // Reselecting still keeps customTabSelected in step with the tab position.
                customTabSelected = (tabs == 0);
                final Object tag = tab.getTag();
                if (tag != null) {
                    ((RadioButton) tag).setChecked(true);
                }
            }
        });
        // Reselects the saved tab after 100 ms, once the strip has been laid out. A position at or
        // beyond the tab count, e.g. 7 with only 6 tabs, is ignored.
        final short presetPos = playService.getSettings().getPresetPos();
        if (presetPos < binding.equalizerTypeTabs.getTabCount()) {
            binding.equalizerTypeTabs.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToTab(presetPos);
                }
            }, 100);
        }
        binding.chartView.setXAxis(false);
        binding.chartView.setYAxis(false);
        binding.chartView.setYLabels(AxisController.LabelPosition.NONE);
        binding.chartView.setXLabels(AxisController.LabelPosition.OUTSIDE);
        binding.chartView.setFontSize((int) (getResources().getDimension(R.dimen.char_font_size)));
        binding.chartView.setBorderSpacing((int) (getResources().getDimension(R.dimen.common_size_8dp)));
        // Chart bounds are set only when lower is strictly below upper.
        final int lower = playService.getMinBandLevel();
        final int upper = playService.getMaxBandLevel();
        if (lower < upper) {
            binding.chartView.setAxisBorderValues(lower, upper);
        }
        binding.chartView.setLabelsColor(getResources().getColor(R.color.white_30p_color));
        // The max and min labels show the band limits divided by 100 using integer division, e.g.
        // 1500 shows 15.
        binding.chartMaxText.setText(String.valueOf(playService.getMaxBandLevel() / 100));
        binding.chartMinText.setText(String.valueOf(playService.getMinBandLevel() / 100));
        binding.chartView.addData(lineSet);
        binding.chartView.show();
        // The sliders take their max and progress from this same span and from bandLevels as
        // filled by onImportFinished.
        updateSeekBars(playService.getMaxBandLevel()
                - playService.getMinBandLevel(), LiteEqualizerActivity.this.bandLevels);
        // Both dials run from 0 to 1000, and each seek is written straight to playService.
        binding.stressBar.setMaxProcess(1000);
        binding.stressBar.setCurProcessLiteMethod(playService.getBassBoostStrength());
        binding.stressBar.setOnSeekBarChangeListenerLiteMethod(new LiteCircleSeekBar.OnSeekListener() {
            @Override
            public void onSeek(LiteCircleSeekBar circleSeekBar, int process) {
                LiteEqualizerActivity.this.playService.setBassBoostStrength(process);
            }
        });
        binding.reverbPresetBar.setMaxProcess(1000);
        // This dial reads and writes the virtualizer strength.
        binding.reverbPresetBar.setCurProcessLiteMethod(playService.getVirtualizerStrength());
        binding.reverbPresetBar.setOnSeekBarChangeListenerLiteMethod(new LiteCircleSeekBar.OnSeekListener() {
            @Override
            public void onSeek(LiteCircleSeekBar circleSeekBar, int process) {
                LiteEqualizerActivity.this.playService.setVirtualizerStrength(process);
            }
        });
        final AudioManager systemService = (AudioManager) getAppContext().getSystemService(Context.AUDIO_SERVICE);
        final int maxVolume = systemService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int currentVolume = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The slider works in hundredths of a volume step. With a stream max of 15 it spans 0 to
        // 1500, and progress 749 sets volume 7 because progress / 100 truncates.
        binding.volumeSeekBar.setMax(maxVolume * 100);
        binding.volumeSeekBar.setProgress(currentVolume * 100);
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume panel appears on each
                // change.
                systemService.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 100, 1);
                Logger.debug(EqualizerOnService.TAG, "设置音量：" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Reverb presets are split across two radio groups. The current preset is checked before
        // either listener is attached, so restoring it does not set the preset again.
        if (playService.presetReverb != null) {
            try {
                switch (playService.presetReverb.getPreset()) {
                    case PresetReverb.PRESET_NONE:
                        binding.radioGroupOne.check(R.id.rb_shut_down);
                        break;
                    case PresetReverb.PRESET_SMALLROOM:
                        binding.radioGroupTwo.check(R.id.rb_small_room);
                        break;
                    case PresetReverb.PRESET_MEDIUMROOM:
                        binding.radioGroupOne.check(R.id.rb_medium_room);
                        break;
                    case PresetReverb.PRESET_LARGEROOM:
                        binding.radioGroupTwo.check(R.id.rb_large_room);
                        break;
                    case PresetReverb.PRESET_MEDIUMHALL:
                        binding.radioGroupOne.check(R.id.rb_medium_center_hall);
                        break;
                    case PresetReverb.PRESET_LARGEHALL:
                        binding.radioGroupTwo.check(R.id.rb_large_center_hall);
                        break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            binding.radioGroupOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // flag is true only when a button in this group has become checked. clearCheck
                    // fires this listener with an id that matches no case, so flag stays false and
                    // the two groups do not keep clearing each other.
                    boolean flag = false;
                    try {
                        switch (checkedId) {
                            case R.id.rb_shut_down:
                                flag = binding.rbShutDown.isChecked();
                                if (flag)
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_NONE);
                                break;
                            case R.id.rb_medium_room:
                                flag = binding.rbMediumRoom.isChecked();
                                if (flag)
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_MEDIUMROOM);
                                break;
                            case R.id.rb_medium_center_hall:
                                flag = binding.rbMediumCenterHall.isChecked();
                                if (flag)
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_MEDIUMHALL);
                                break;
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Clearing the other group keeps a single reverb choice checked across both
                    // groups.
                    if (flag) {
                        binding.radioGroupTwo.clearCheck();
                    }
                }
            });
            binding.radioGroupTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    boolean flag = false;
                    try {
                        // Covers small room, large room and large hall; any other id leaves flag
                        // false.
                        if (checkedId == R.id.rb_small_room) {
                            flag = binding.rbSmallRoom.isChecked();
                            if (flag)
                                playService.presetReverb.setPreset(PresetReverb.PRESET_SMALLROOM);
                        } else {
                            switch (checkedId) {
                                case R.id.rb_large_room:
                                    flag = binding.rbLargeRoom.isChecked();
                                    if (flag)
                                        playService.presetReverb.setPreset(PresetReverb.PRESET_LARGEROOM);
                                    break;
                                case R.id.rb_large_center_hall:
                                    flag = binding.rbLargeCenterHall.isChecked();
                                    if (flag)
                                        playService.presetReverb.setPreset(PresetReverb.PRESET_LARGEHALL);
                                    break;
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Mirrors the first group: a real selection here clears the first group.
                    if (flag) {
                        binding.radioGroupOne.clearCheck();
                    }
                }
            });
        }
    }

    private void scrollToTab(int position) {
        // Sets the strip's horizontal scroll to its own width, then selects the tab, which runs
        // onTabSelected for it.
        binding.equalizerTypeTabs.setScrollX(binding.equalizerTypeTabs.getWidth());
        binding.equalizerTypeTabs.getTabAt(position).select();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any slider move switches to tab 0 so the edited curve counts as the custom preset. If
        // tab 0 is already selected, onTabReselected sets customTabSelected instead.
        binding.equalizerTypeTabs.getTabAt(0).select();
        // Progress is measured from the minimum level, e.g. a minimum of -1500 and progress 1800
        // give level 300.
        final int level = progress + playService.getMinBandLevel();
        int pos = 0;
        // seekBar2 to seekBar5 select bands 1 to 4, and any other id falls through to band 0.
        switch (seekBar.getId()) {
            case R.id.seekBar2:
                pos = 1;
                break;
            case R.id.seekBar3:
                pos = 2;
                break;
            case R.id.seekBar4:
                pos = 3;
                break;
            case R.id.seekBar5:
                pos = 4;
                break;
        }
        if (playService.equalizer != null) {
            playService.setBandLevel(pos, level);
            // The level is read back from the service rather than copied from the slider, and then
            // the chart is redrawn from the array.
            bandLevels[pos] = playService.getBandLevel((short) pos);
            lineSet.updateValues(bandLevels);
            binding.chartView.notifyDataUpdate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * For each of the five sliders, the listener is removed while max and progress are set.
     * Otherwise these updates would reach onProgressChanged, which would select tab 0 and write
     * the levels back. Progress is the level minus the minimum, e.g. level 300 with a minimum of
     * -1500 gives 1800 out of a range of 3000.
     */
    private void updateSeekBars(int range, float[] bands) {
        for (int i = 0; i < 5; i++) {
            SeekBar seekbar;
            switch (i) {
                case 0:
                    seekbar = binding.band1SeekBar;
                    break;
                case 1:
                    seekbar = binding.band2SeekBar;
                    break;
                case 2:
                    seekbar = binding.band3SeekBar;
                    break;
                case 3:
                    seekbar = binding.band4SeekBar;
                    break;
                case 4:
                    seekbar = binding.band5SeekBar;
                    break;
                default:
                    seekbar = null;
                    break;
            }
            if (seekbar != null) {
                seekbar.setOnSeekBarChangeListener(null);
                seekbar.setMax(range);
                seekbar.setProgress((int) (bands[i] - playService.getMinBandLevel()));
                seekbar.setOnSeekBarChangeListener(this);
            }
        }
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }
}
