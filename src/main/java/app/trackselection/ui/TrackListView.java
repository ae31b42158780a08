/*
 * Shows a titled list of tracks inside a view hosted by an AlertDialog. setTitleAndTracks sets the
 * header and then calls showTracks. showTracks builds a fresh adapter and a vertical layout
 * manager each time and fills the adapter with the given tracks.
 */
package app.trackselection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.model.Track;

import app.ui.adapter.ItemAdapter;
import app.ui.base.BaseItemView;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TrackListView extends BaseItemView {
    public RecyclerView trackList;
    public TextView titleView;
    public AlertDialog dialog;

    public TrackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void showTracks(List<Track> tracks){
        // Each call makes a new adapter using the row_track layout with an alpha fade-in
        // animation. Both the adapter and the layout manager replace whatever the list held
        // before.
        ItemAdapter adapter = new ItemAdapter(R.layout.row_track);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        trackList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        trackList.setAdapter(adapter);

        adapter.getData().clear();
        // The tracks are added to the adapter's own list, so the caller's list itself is not kept.
        adapter.getData().addAll(tracks);
        adapter.notifyDataSetChanged();

    }

    public void setTitleAndTracks(String title, List<Track> tracks) {
        titleView.setText(title);
        showTracks(tracks);
    }
}
