/*
 * Rebuilds its rows from the current mappedTrackInfo, rendererIndex, isDisabled and overrides each
 * time they change. init stores these values and draws the rows. A click on a row goes to select,
 * which edits that state, redraws and reports a copy to the listener. The view keeps its own
 * overrides list, so later clicks never touch the list passed to init or the one handed to the
 * listener. init must run before any row is clicked, because select calls the listener
 * unconditionally and updateViews reads mappedTrackInfo.
 */
package ps.intro.MEGASTAROTT.modules.Player.Track;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ps.intro.MEGASTAROTT.R;

/**
 * The tracks of one renderer as a single-choice list: none (when shown), auto, then each supported
 * track; a choice is reported to the listener as the renderer's disabled flag and overrides.
 */
public class TrackSelectionView1 extends LinearLayout {

    public interface TrackSelectionListener {
        void onOverridesChanged(boolean isDisabled, List<SelectionOverride> overrides);
    }

    public boolean showDisableOption;
    public boolean allowMultipleOverrides;
    public boolean allowAdaptiveSelections;
    public MappedTrackInfo mappedTrackInfo;
    public int rendererIndex;
    public boolean isDisabled;
    /**
     * Starts empty and is replaced by a copy in init; an empty list means automatic choice unless
     * isDisabled is set.
     */
    public List<SelectionOverride> overrides = new ArrayList<>();
    public TrackSelectionListener listener;

    public TrackSelectionView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setShowDisableOption(boolean showDisableOption) {
        this.showDisableOption = showDisableOption;
    }

    public void setAllowMultipleOverrides(boolean allowMultipleOverrides) {
        this.allowMultipleOverrides = allowMultipleOverrides;
    }

    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        this.allowAdaptiveSelections = allowAdaptiveSelections;
    }

    public void init(MappedTrackInfo mappedTrackInfo, int rendererIndex, boolean isDisabled, List<SelectionOverride> overrides,
                     Comparator<Format> trackFormatComparator, TrackSelectionListener listener) {
        this.mappedTrackInfo = mappedTrackInfo;
        this.rendererIndex = rendererIndex;
        this.isDisabled = isDisabled;
        this.overrides = new ArrayList<>(overrides);
        this.listener = listener;
        updateViews();
    }

    public void updateViews() {
        removeAllViews();
        if (showDisableOption) {
            addOption(getResources().getString(R.string.exo_track_selection_none), isDisabled, true, null);
        }
        // Auto is checked only when the renderer is enabled and no override is held, so any held
        // track unchecks it.
        addOption(getResources().getString(R.string.exo_track_selection_auto), !isDisabled && overrides.isEmpty(), false, null);
        DefaultTrackNameProvider names = new DefaultTrackNameProvider(getResources());
        TrackGroupArray groups = mappedTrackInfo.getTrackGroups(rendererIndex);
        for (int group = 0; group < groups.length; group++) {
            for (int track = 0; track < groups.get(group).length; track++) {
                // Only tracks the renderer reports as handled get a row. For example, a group of
                // three tracks whose middle track is unsupported yields rows for tracks 0 and 2,
                // after none and auto.
                if (mappedTrackInfo.getTrackSupport(rendererIndex, group, track) == C.FORMAT_HANDLED) {
                    SelectionOverride override = new SelectionOverride(group, track);
                    // A freshly built override is matched against the stored ones by
                    // SelectionOverride equality, so the row is checked when the same group and
                    // track are held.
                    addOption(names.getTrackName(groups.get(group).getFormat(track)), !isDisabled && overrides.contains(override), false, override);
                }
            }
        }
    }

    public void addOption(String text, boolean checked, boolean disable, SelectionOverride override) {
        // Inflated without attaching, so the text, checked state and click handler are set before
        // addView puts it in the list.
        CheckedTextView view = (CheckedTextView) LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, this, false);
        view.setText(text);
        view.setChecked(checked);
        view.setOnClickListener(v -> select(disable, override));
        addView(view);
    }

    /** Disable, auto (no override) or one track; with multiple overrides a track toggles in the list. */
    public void select(boolean disable, SelectionOverride override) {
        // Any row other than none clears the disabled flag, so picking auto or a track re-enables
        // the renderer.
        isDisabled = disable;
        if (override == null) {
            overrides.clear();
        } else if (!allowMultipleOverrides) {
            overrides.clear();
            overrides.add(override);
        } else if (!overrides.remove(override)) {
            overrides.add(override);
        }
        // Redraws before notifying, so the checks on screen match the state the listener receives.
        updateViews();
        listener.onOverridesChanged(isDisabled, new ArrayList<>(overrides));
    }
}
