/*
 * Builds a dialog fragment that changes ExoPlayer track choices for one renderer. newInstance
 * reads the selector's current mapped track info and parameters, and init creates a
 * TrackSelectionPage for that renderer. init stores the page in pages by renderer index and in
 * pageIds in call order. Each page hosts a TrackSelectionView1 and records the disabled flag and
 * overrides the view reports. Pressing OK runs the positive listener, which rebuilds the selector
 * parameters from the pages and applies them; Cancel only dismisses. The static checks let a
 * caller see beforehand whether any audio, video or text renderer has tracks.
 */
package app.trackselection.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.modules.Player.Track.TrackSelectionView1;

/**
 * A dialog for choosing the tracks of a renderer, shown as a tab per renderer in a
 * {@link TrackSelectionView1}.
 */
public final class TrackSelectionDialog extends DialogFragment {

    /**
     * Keyed by renderer index. SparseArray keeps keys in ascending order, which is the order
     * valueAt walks.
     */
    public final SparseArray<TrackSelectionPage> pages;
    /**
     * Renderer indexes in the order init added them; page titles read this list.
     */
    public final ArrayList<Integer> pageIds;

    /**
     * String resource id used for both the dialog title and the header text.
     */
    public int titleRes;
    @Nullable
    public DialogInterface.OnClickListener positiveListener;
    @Nullable
    public DialogInterface.OnDismissListener dismissListener;


    public TrackSelectionDialog(){
        pages = new SparseArray<>();
        pageIds = new ArrayList<>();
        // Retaining the instance keeps pages and listeners across configuration changes, because
        // none of them are saved to a Bundle.
        setRetainInstance(/* retainInstance= */ true);
    }

    /**
     * Returns whether the track selector's current mapped tracks contain at least one supported track.
     */
    public static boolean hasSupportedTracks(DefaultTrackSelector trackSelector) {
        // getCurrentMappedTrackInfo is null until the selector has mapped tracks, and then this
        // returns false.
        MappingTrackSelector.MappedTrackInfo trackGroups = trackSelector.getCurrentMappedTrackInfo();
        return trackGroups != null && hasAnySupportedTrack(trackGroups);
    }

    public static boolean hasAnySupportedTrack(MappingTrackSelector.MappedTrackInfo trackGroupArray) {
        // Returns at the first renderer with a supported, non-empty set of track groups.
        for (int i = 0; i < trackGroupArray.getRendererCount(); i++) {
            if (hasSupportedTrack(trackGroupArray, i)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSupportedTrack(MappingTrackSelector.MappedTrackInfo trackGroupArray, int groupIndex) {
        // A renderer with zero track groups does not count, even when its type is audio, video or
        // text.
        if (trackGroupArray.getTrackGroups(groupIndex).length == 0) {
            // Ignore empty track groups.
            return false;
        }
        return isSupportedTrackType(trackGroupArray.getRendererType(groupIndex));
    }

    /**
     * Only audio, video and text renderers get a page; getTitleText throws for any
     * other type.
     */
    public static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
            case C.TRACK_TYPE_VIDEO:
            case C.TRACK_TYPE_TEXT:
                return true;
            default:
                return false;
        }
    }


    public static TrackSelectionDialog newInstance(
            DefaultTrackSelector trackSelector,
            int rendererIndex,
            DialogInterface.OnDismissListener onDismiss) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Throws when the selector has no mapped info, a case that a true result from
        // hasSupportedTracks rules out.
        com.google.android.exoplayer2.util.Assertions.checkNotNull(mappedTrackInfo);
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        // Adaptive selections are allowed and multiple overrides are not.
        dialog.init(
                R.string.track_selection_title,
                rendererIndex,
                mappedTrackInfo,
                parameters,
                true,
                false,
                (dialogInterface, which) -> {
                    // Apply the choices of every page to the track selector.
                    DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
                    // Every renderer is rewritten, not just the one with a page. For a renderer
                    // without a page, getIsDisabled gives false and getOverrides gives an empty
                    // list. For example, with renderers 0 and 1 and a page only for 1, renderer 0
                    // has its overrides cleared and is enabled.
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        builder.clearSelectionOverrides(i);
                        builder.setRendererDisabled(i, dialog.getIsDisabled(i));
                        List<DefaultTrackSelector.SelectionOverride> overrides = dialog.getOverrides(i);
                        if (!overrides.isEmpty()) {
                            // Only the first override in a page's list is applied.
                            builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
                        }
                    }
                    trackSelector.setParameters(builder);
                },
                onDismiss);
        return dialog;
    }


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TextView tvHeader = dialogView.findViewById(R.id.txt_header);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);

        // titleRes is set by init, so init must run before the view is created.
        tvHeader.setText( getString(titleRes));

        TrackPagerAdapter trackPagerAdapter =  new TrackPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(trackPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs appear only with two or more pages. A dialog from newInstance holds one page, so
        // its tabs are hidden.
        tabLayout.setVisibility(pages.size() <= 1 ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener((View v) -> {
            dismiss();
        });

        okButton.setOnClickListener((View view) -> {
            // The parameters are applied before dismiss, so onDismiss observers see the new
            // selection.
            positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
        return dialogView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(getActivity(), R.style.MaterialDialogSheet);
        dialog.setTitle(titleRes);
        // A transparent window background lets the layout's own background show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }



    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The caller's dismiss listener runs after the fragment's own dismiss handling, whether
        // the dialog closed by OK, Cancel, or another route.
        dismissListener.onDismiss(dialogInterface);
    }

    /**
     * Returns whether the renderer is disabled.
     *
     * @param rendererIndex The renderer index.
     * @return Whether the renderer is disabled.
     */
    public boolean getIsDisabled(int rendererIndex) {
        TrackSelectionPage   rendererView = pages.get(rendererIndex);
        // A renderer without a page counts as enabled.
        return rendererView != null && rendererView.isDisabled;
    }

    /**
     * Returns the selected overrides for the specified renderer, or an empty list if the renderer
     * has no page.
     *
     * @param rendererIndex The renderer index.
     * @return The overrides of the renderer.
     */
    public List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        TrackSelectionPage rendererView = pages.get(rendererIndex);
        return rendererView == null ? Collections.emptyList() : rendererView.overrides;
    }

    // Internal methods.

    public final void init(
            int titleId,
            int rendererIndex,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters parameters,
             boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            @Nullable DialogInterface.OnClickListener positiveClickListener,
            @Nullable DialogInterface.OnDismissListener onDismissListener) {
        // All of these fields are read when the dialog shows, so init must come before showing it.
        titleRes = titleId;
        positiveListener = positiveClickListener;
        dismissListener = onDismissListener;

        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        TrackSelectionPage   trackSelectionPage = new TrackSelectionPage();
        // The page starts from the current parameters: this renderer's disabled flag and any
        // existing override for its track groups.
        trackSelectionPage.setTrackData(mappedTrackInfo, rendererIndex, parameters.getRendererDisabled(rendererIndex), parameters.getSelectionOverride(rendererIndex, trackGroups),  allowAdaptiveSelections, allowMultipleOverrides);
        pages.put(rendererIndex, trackSelectionPage);
        // pageIds gets one entry per init call, so calling init twice with the same index adds a
        // duplicate entry while pages keeps one page.
        pageIds.add(rendererIndex);
    }

    // Static helper methods.

    public static String getTitleText(Resources resources, int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case C.TRACK_TYPE_VIDEO:
                return resources.getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_TEXT:
                return resources.getString(R.string.exo_track_selection_title_text);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Fragment to show a video, audio or text track selection in a {@link TrackSelectionView1}.
     */
    public static final class TrackSelectionPage extends Fragment implements TrackSelectionView1.TrackSelectionListener {

        /**
         * Holds the whole mapped track info, not one renderer's groups; rendererIndex selects the
         * renderer.
         */
        public MappingTrackSelector.MappedTrackInfo trackGroups;
        public int rendererIndex;
        public boolean isDisabled;
        public List<DefaultTrackSelector.SelectionOverride>  overrides;
        public boolean allowAdaptive;
        public boolean allowMultipleOverrides;

        public TrackSelectionPage() {
            // Retained like the dialog, so the recorded choices outlive a configuration change.
            setRetainInstance(/* retainInstance= */ true);
        }

        public  void setTrackData(MappingTrackSelector.MappedTrackInfo trackGroups, int rendererIndex, boolean isDisabled,  DefaultTrackSelector.SelectionOverride override, boolean allowAdaptive, boolean allowMultipleOverrides) {
            this.trackGroups = trackGroups;
            this.rendererIndex = rendererIndex;
            this.isDisabled = isDisabled;
            // A null override becomes an empty list and any other becomes a one-element list, so
            // overrides is never null after this call.
            this.overrides = override==null ? Collections.emptyList() : Collections.singletonList(override);
            this.allowAdaptive = allowAdaptive;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView1 trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptive);
            // This page is passed as the listener, so edits come back through onOverridesChanged.
            trackSelectionView.init(trackGroups, rendererIndex, isDisabled, overrides, null, this);
            return rootView;
        }
        // TrackSelectionView1.TrackSelectionListener implementation

        @Override
        public void onOverridesChanged(
                boolean isDisabled,
                List<DefaultTrackSelector.SelectionOverride>  overrides) {
            // These values are what getIsDisabled and getOverrides return when OK is pressed.
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }


    }

    // Internal classes.

    public final class TrackPagerAdapter extends FragmentPagerAdapter {

        @SuppressLint("WrongConstant")
        public TrackPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }


        @Override
        public int getCount() {
            // One tab per stored page.
            return pages.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the type of the page's renderer; page order must match pageIds order.
            int rendererIndex = pageIds.get(position);
            return getTitleText(TrackSelectionDialog.this.getResources(), pages.get(rendererIndex).trackGroups.getRendererType(rendererIndex));
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position n gets the page with the n-th smallest renderer index. That matches pageIds
            // only when init was called in ascending index order, which always holds for a single
            // page.
            return pages.valueAt(position);
        }
    }
}
