/*
 * Collects the views of a control screen into typed fields from a single mapBindings pass. The
 * layout has a toolbar with a switch, a tab layout, a line chart with three scale texts, five
 * vertical seek bars with labels, two circular seek bars inside custom frame layouts, a volume
 * seek bar and two radio groups of three buttons each. No variables, observed fields or includes
 * exist, so the only state is a dirty mask. invalidateAll sets the mask when construction
 * finishes, hasPendingBindings tests it, and executeBindings clears it; no view content is written
 * here, so every value on screen is set by code outside this class.
 */
package free.music.lite.offline.music.binding;

import android.support.v7.widget.AppCompatRadioButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.db.chart.view.LineChartView;

import free.music.lite.offline.music.widget.LiteCircleSeekBar;
import free.music.lite.offline.music.widget.LiteCompatFrameLayout;
import free.music.offline.music.player.downloader.R;

public class EqualizerBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so null is handed to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Thirty-nine ids fill slots 1 to 39; with the root at slot 0 that makes the 40 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.equalizer_title, 3);
        sViewsWithIds.put(R.id.equalizer_on_off, 4);
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.disable_mock, 6);
        sViewsWithIds.put(R.id.equalizer_type_tablayout, 7);
        sViewsWithIds.put(R.id.chart_max_tv, 8);
        sViewsWithIds.put(R.id.chart_zore_tv, 9);
        sViewsWithIds.put(R.id.chart_min_tv, 10);
        sViewsWithIds.put(R.id.equalizerContainer, 11);
        // The five band bars and their texts alternate, so band n's bar sits at slot 10 + 2n and
        // its text at 11 + 2n; for n = 3 that is seekBar3 at 16 and textView3 at 17, read into
        // band3SeekBar and band3Label.
        sViewsWithIds.put(R.id.seekBar1, 12);
        sViewsWithIds.put(R.id.textView1, 13);
        sViewsWithIds.put(R.id.seekBar2, 14);
        sViewsWithIds.put(R.id.textView2, 15);
        sViewsWithIds.put(R.id.seekBar3, 16);
        sViewsWithIds.put(R.id.textView3, 17);
        sViewsWithIds.put(R.id.seekBar4, 18);
        sViewsWithIds.put(R.id.textView4, 19);
        sViewsWithIds.put(R.id.seekBar5, 20);
        sViewsWithIds.put(R.id.textView5, 21);
        sViewsWithIds.put(R.id.lineChart, 22);
        // The two circular bars each follow their enclosing layout: stress_bar_layout at 23 with
        // stress_bar at 24, and virtualiza_bar_layout at 25 with reverbpreset_bar at 26.
        sViewsWithIds.put(R.id.stress_bar_layout, 23);
        sViewsWithIds.put(R.id.stress_bar, 24);
        sViewsWithIds.put(R.id.virtualiza_bar_layout, 25);
        sViewsWithIds.put(R.id.reverbpreset_bar, 26);
        sViewsWithIds.put(R.id.guideline3, 27);
        // textView6, textView7 and textView8 take slots 28 to 30 and are exposed as stressLabel,
        // virtualizerLabel and volumeLabel.
        sViewsWithIds.put(R.id.textView6, 28);
        sViewsWithIds.put(R.id.textView7, 29);
        sViewsWithIds.put(R.id.textView8, 30);
        sViewsWithIds.put(R.id.volume_seekbar, 31);
        // Each radio group takes the slot just before its three buttons: radiogroup_one at 32 with
        // buttons 33 to 35, and radiogroup_two at 36 with buttons 37 to 39.
        sViewsWithIds.put(R.id.radiogroup_one, 32);
        sViewsWithIds.put(R.id.rb_shut_down, 33);
        sViewsWithIds.put(R.id.rb_medium_room, 34);
        sViewsWithIds.put(R.id.rb_medium_center_hall, 35);
        sViewsWithIds.put(R.id.radiogroup_two, 36);
        sViewsWithIds.put(R.id.rb_small_room, 37);
        sViewsWithIds.put(R.id.rb_large_room, 38);
        sViewsWithIds.put(R.id.rb_large_center_hall, 39);
    }

    public final android.widget.TextView chartMaxText;
    public final android.widget.TextView chartMinText;
    public final android.widget.TextView chartZeroText;
    /**
     * Typed as a plain View, so any view class with the disable_mock id is accepted in slot 6.
     */
    public final android.view.View disableMock;
    public final android.widget.LinearLayout equalizerContainer;
    public final android.widget.Switch equalizerOnOff;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView equalizerTitle;
    public final android.support.design.widget.TabLayout equalizerTypeTabs;
    public final android.support.constraint.Guideline guideline;
    public final android.widget.ImageView backButton;
    /**
     * Typed as the chart library's LineChartView, so the lineChart view in the layout must be that
     * class or a subclass.
     */
    public final LineChartView chartView;
    public final RadioGroup radioGroupOne;
    public final RadioGroup radioGroupTwo;
    public final AppCompatRadioButton rbLargeCenterHall;
    public final AppCompatRadioButton rbLargeRoom;
    public final AppCompatRadioButton rbMediumCenterHall;
    public final AppCompatRadioButton rbMediumRoom;
    public final AppCompatRadioButton rbShutDown;
    public final AppCompatRadioButton rbSmallRoom;
    public final LiteCircleSeekBar reverbPresetBar;
    public final ScrollView scrollView;
    public final free.music.lite.offline.music.widget.LiteVerticalSeekBar band1SeekBar;
    public final free.music.lite.offline.music.widget.LiteVerticalSeekBar band2SeekBar;
    public final free.music.lite.offline.music.widget.LiteVerticalSeekBar band3SeekBar;
    public final free.music.lite.offline.music.widget.LiteVerticalSeekBar band4SeekBar;
    public final free.music.lite.offline.music.widget.LiteVerticalSeekBar band5SeekBar;
    public final free.music.lite.offline.music.widget.LiteCircleSeekBar stressBar;
    public final free.music.lite.offline.music.widget.LiteCompatFrameLayout stressBarLayout;
    public final android.widget.TextView band1Label;
    public final android.widget.TextView band2Label;
    public final android.widget.TextView band3Label;
    public final android.widget.TextView band4Label;
    public final android.widget.TextView band5Label;
    public final android.widget.TextView stressLabel;
    public final android.widget.TextView virtualizerLabel;
    public final android.widget.TextView volumeLabel;
    public final android.widget.RelativeLayout toolbarLayout;
    public final free.music.lite.offline.music.widget.LiteCompatFrameLayout virtualizerBarLayout;
    public final android.widget.SeekBar volumeSeekBar;
    /**
     * Starts with every bit set, so a pending rebind is reported even before invalidateAll narrows
     * it.
     */
    private long dirtyFlags = -1;
    public EqualizerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed-field slots are reserved, which leaves bit 0 for invalidateAll's flag.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.chartMaxText = (android.widget.TextView) bindings[8];
        this.chartMinText = (android.widget.TextView) bindings[10];
        this.chartZeroText = (android.widget.TextView) bindings[9];
        this.disableMock = (android.view.View) bindings[6];
        this.equalizerContainer = (android.widget.LinearLayout) bindings[11];
        this.equalizerOnOff = (android.widget.Switch) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that let mapBindings find the root.
        this.rootLayout.setTag(null);
        this.equalizerTitle = (android.widget.TextView) bindings[3];
        this.equalizerTypeTabs = (android.support.design.widget.TabLayout) bindings[7];
        this.guideline = (android.support.constraint.Guideline) bindings[27];
        this.backButton = (android.widget.ImageView) bindings[2];
        this.chartView = (LineChartView) bindings[22];
        this.radioGroupOne = (RadioGroup) bindings[32];
        this.radioGroupTwo = (RadioGroup) bindings[36];
        this.rbLargeCenterHall = (AppCompatRadioButton) bindings[39];
        this.rbLargeRoom = (AppCompatRadioButton) bindings[38];
        this.rbMediumCenterHall = (AppCompatRadioButton) bindings[35];
        this.rbMediumRoom = (AppCompatRadioButton) bindings[34];
        this.rbShutDown = (AppCompatRadioButton) bindings[33];
        this.rbSmallRoom = (AppCompatRadioButton) bindings[37];
        this.reverbPresetBar = (LiteCircleSeekBar) bindings[26];
        this.scrollView = (ScrollView) bindings[5];
        // Each cast requires the layout's view to be that class or a subclass; a plain SeekBar
        // with id seekBar1, for example, would throw ClassCastException while the binding is
        // built.
        this.band1SeekBar = (free.music.lite.offline.music.widget.LiteVerticalSeekBar) bindings[12];
        this.band2SeekBar = (free.music.lite.offline.music.widget.LiteVerticalSeekBar) bindings[14];
        this.band3SeekBar = (free.music.lite.offline.music.widget.LiteVerticalSeekBar) bindings[16];
        this.band4SeekBar = (free.music.lite.offline.music.widget.LiteVerticalSeekBar) bindings[18];
        this.band5SeekBar = (free.music.lite.offline.music.widget.LiteVerticalSeekBar) bindings[20];
        // stressBar and reverbPresetBar are both LiteCircleSeekBar, and their enclosing layouts in
        // slots 23 and 25 are both LiteCompatFrameLayout.
        this.stressBar = (LiteCircleSeekBar) bindings[24];
        this.stressBarLayout = (LiteCompatFrameLayout) bindings[23];
        this.band1Label = (android.widget.TextView) bindings[13];
        this.band2Label = (android.widget.TextView) bindings[15];
        this.band3Label = (android.widget.TextView) bindings[17];
        this.band4Label = (android.widget.TextView) bindings[19];
        this.band5Label = (android.widget.TextView) bindings[21];
        this.stressLabel = (android.widget.TextView) bindings[28];
        this.virtualizerLabel = (android.widget.TextView) bindings[29];
        this.volumeLabel = (android.widget.TextView) bindings[30];
        this.toolbarLayout = (android.widget.RelativeLayout) bindings[1];
        this.virtualizerBarLayout = (LiteCompatFrameLayout) bindings[25];
        this.volumeSeekBar = (android.widget.SeekBar) bindings[31];
        setRootTag(root);
        // Called last so all forty slots are already assigned when the first rebind is scheduled.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no change notification ever marks this binding dirty.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites whatever mask was there with the single whole-layout bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The copy and the reset happen inside one lock, matching the locked write in
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
