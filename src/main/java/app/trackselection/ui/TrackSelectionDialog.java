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

import e.n.d.d_2;
import e.n.d.n_2;
import e.n.d.s_2;

import g.g.a.b.b3.h1;
import g.g.a.b.d3.t_2;
import g.g.a.b.d3.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.modules.Player.Track.TrackSelectionView1;

/**
 * A dialog for choosing the tracks of a renderer, shown as a tab per renderer in a
 * {@link TrackSelectionView1}.
 */
public final class TrackSelectionDialog extends d_2 {

    public final SparseArray<TrackSelectionPage> pages;
    public final ArrayList<Integer> pageIds;

    public int titleRes;
    @Nullable
    public DialogInterface.OnClickListener positiveListener;
    @Nullable
    public DialogInterface.OnDismissListener dismissListener;


    /**
     * Retained so the pages and listeners set in init survive a configuration change, since they
     * are not saved to the bundle.
     */
    public TrackSelectionDialog(){
        pages = new SparseArray<>();
        pageIds = new ArrayList<>();
        V1(/* retainInstance= */ true);
    }

    /**
     * Returns whether the track selector's current mapped tracks contain at least one supported track.
     */
    public static boolean hasSupportedTracks(t_2 trackSelector) {
        x.a trackGroups = trackSelector.l();
        return trackGroups != null && hasAnySupportedTrack(trackGroups);
    }

    public static boolean hasAnySupportedTrack(x.a trackGroupArray) {
        for (int i = 0; i < trackGroupArray.d(); i++) {
            if (hasSupportedTrack(trackGroupArray, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A group with zero tracks counts as unsupported whatever its type.
     */
    public static boolean hasSupportedTrack(x.a trackGroupArray, int groupIndex) {
        if (trackGroupArray.f(groupIndex).r == 0) {
            // Ignore empty track groups.
            return false;
        }
        return isSupportedTrackType(trackGroupArray.e(groupIndex));
    }

    /**
     * Only audio (1), video (2) and text (3) renderers get a page; getTitleText throws for any
     * other type.
     */
    public static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case 1: // audio
            case 2: // video
            case 3: // text
                return true;
            default:
                return false;
        }
    }


    public static TrackSelectionDialog newInstance(
            t_2 trackSelector,
            int rendererIndex,
            DialogInterface.OnDismissListener onDismiss) {
        // Checked for null here because the positive action below reads the same mapped info
        // later.
        x.a mappedTrackInfo = trackSelector.l();
        g.g.a.b.g3.e_2.e(mappedTrackInfo);
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        t_2.d_2 parameters = trackSelector.b();
        dialog.init(
                R.string.track_selection_title,
                rendererIndex,
                mappedTrackInfo,
                parameters,
                true,
                false,
                (dialogInterface, which) -> {
                    // Apply the choices of every page to the track selector.
                    t_2.d_2.a builder = parameters.h();
                    // Every renderer is first cleared of overrides, then given its disabled flag,
                    // so renderers without a page end up enabled with no override.
                    for (int i = 0; i < mappedTrackInfo.d(); i++) {
                        builder.Y(i);
                        builder.q0(i, dialog.getIsDisabled(i));
                        List<t_2.e_2> overrides = dialog.getOverrides(i);
                        // Only the first override is applied even when a page holds several.
                        if (!overrides.isEmpty()) {
                            builder.r0(i, mappedTrackInfo.f(i), overrides.get(0));
                        }
                    }
                    trackSelector.V(builder);
                },
                onDismiss);
        return dialog;
    }


    @NonNull
    @Override
    public View I0(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TextView tvHeader = dialogView.findViewById(R.id.txt_header);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);

        tvHeader.setText( f0(titleRes));

        TrackPagerAdapter trackPagerAdapter =  new TrackPagerAdapter(C());
        viewPager.setAdapter(trackPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are hidden when there is one page or none, since there is nothing to switch
        // between.
        tabLayout.setVisibility(pages.size() <= 1 ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener((View v) -> {
            e2();
        });

        // The choices are applied before the dialog closes; a null positive listener would throw
        // here.
        okButton.setOnClickListener((View view) -> {
            positiveListener.onClick(g2(), DialogInterface.BUTTON_POSITIVE);
            e2();
        });
        return dialogView;
    }

    @NonNull
    @Override
    public Dialog i2(@Nullable Bundle savedInstanceState) {
        e.b.k.g_2 dialog = new e.b.k.g_2(v(), R.style.MaterialDialogSheet);
        dialog.setTitle(titleRes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }



    /**
     * A null dismiss listener throws after the base dismissal has run.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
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
        return rendererView != null && rendererView.isDisabled;
    }

    /**
     * Returns the selected overrides for the specified renderer, or an empty list if the renderer
     * has no page.
     *
     * @param rendererIndex The renderer index.
     * @return The overrides of the renderer.
     */
    public List<t_2.e_2> getOverrides(int rendererIndex) {
        TrackSelectionPage rendererView = pages.get(rendererIndex);
        return rendererView == null ? Collections.emptyList() : rendererView.overrides;
    }

    // Internal methods.

    public final void init(
            int titleId,
            int rendererIndex,
            x.a mappedTrackInfo,
            t_2.d_2 parameters,
             boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            @Nullable DialogInterface.OnClickListener positiveClickListener,
            @Nullable DialogInterface.OnDismissListener onDismissListener) {
        titleRes = titleId;
        positiveListener = positiveClickListener;
        dismissListener = onDismissListener;

        h1 trackGroups = mappedTrackInfo.f(rendererIndex);
        TrackSelectionPage   trackSelectionPage = new TrackSelectionPage();
        // The current disabled flag and any existing override seed the page so it opens showing
        // the active choice.
        trackSelectionPage.setTrackData(mappedTrackInfo, rendererIndex, parameters.k(rendererIndex), parameters.l(rendererIndex, trackGroups),  allowAdaptiveSelections, allowMultipleOverrides);
        pages.put(rendererIndex, trackSelectionPage);
        pageIds.add(rendererIndex);
    }

    // Static helper methods.

    public static String getTitleText(Resources resources, int trackType) {
        switch (trackType) {
            case 1:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case 2:
                return resources.getString(R.string.exo_track_selection_title_video);
            case 3:
                return resources.getString(R.string.exo_track_selection_title_text);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Fragment to show a video, audio or text track selection in a {@link TrackSelectionView1}.
     */
    public static final class TrackSelectionPage extends Fragment implements TrackSelectionView1.TrackSelectionListener {

        public x.a trackGroups;
        public int rendererIndex;
        public boolean isDisabled;
        public List<t_2.e_2>  overrides;
        public boolean allowAdaptive;
        public boolean allowMultipleOverrides;

        public TrackSelectionPage() {
            V1(/* retainInstance= */ true);
        }

        /**
         * A null override becomes an empty list, so later reads never need a null check.
         */
        public  void setTrackData(x.a trackGroups, int rendererIndex, boolean isDisabled,  t_2.e_2 override, boolean allowAdaptive, boolean allowMultipleOverrides) {
            this.trackGroups = trackGroups;
            this.rendererIndex = rendererIndex;
            this.isDisabled = isDisabled;
            this.overrides = override==null ? Collections.emptyList() : Collections.singletonList(override);
            this.allowAdaptive = allowAdaptive;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        @NonNull
        @Override
        public View I0(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView1 trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptive);
            trackSelectionView.init(trackGroups, rendererIndex, isDisabled, overrides, null, this);
            return rootView;
        }
        // TrackSelectionView1.TrackSelectionListener implementation

        @Override
        public void onOverridesChanged(
                boolean isDisabled,
                List<t_2.e_2>  overrides) {
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }


    }

    // Internal classes.

    public final class TrackPagerAdapter extends s_2 {

        @SuppressLint("WrongConstant")
        public TrackPagerAdapter(n_2 fm) {
            // Mode 1 limits full lifecycle resume to the visible page.
            super(fm, 1);
        }


        @Override
        public int c() {
            return pages.size();
        }

        @Nullable
        @Override
        public CharSequence e(int position) {

            // Titles use the stored renderer index as the track type, so page order must match
            // pageIds order.
            return getTitleText(TrackSelectionDialog.this.Z(), pageIds.get(position));
        }

        @NonNull
        @Override
        public Fragment p(int position) {
            // SparseArray values are ordered by key, which matches pageIds only when renderers are
            // added in ascending order.
            return pages.valueAt(position);
        }
    }
}
