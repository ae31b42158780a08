/*
 * Plain RecyclerView adapter for episode rows in the player. It copies the episodes into an array
 * once, inflates row_player_episode for each holder, shows each episode's name, and reports a
 * click on a row's container to the listener with that episode.
 */
package app.series.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.model.EpisodesItem;

public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.EpisodeViewHolder> {

    public EpisodesItem[] episodes;
    public OnEpisodeClickListener listener;

    public EpisodesAdapter(ArrayList<EpisodesItem> episodes, OnEpisodeClickListener listener) {
        // The list is copied into an array when the adapter is built. Later changes to the list
        // are not seen, and a null list throws here.
        this.episodes = episodes.toArray(new EpisodesItem[0]);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, final int position) {
        holder.titleView.setText(episodes[position].getEpisodeName());
        // The lambda captures the position from this bind. The listener receives the episode
        // object, not its index.
        holder.container.setOnClickListener(v -> listener.onEpisodeClick(episodes[position]));
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_player_episode, parent, false);
        return new EpisodeViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return episodes.length;
    }

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public FrameLayout container;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            // row_player_episode must hold a FrameLayout with id holder and a TextView with id
            // txt_title.
            container = itemView.findViewById(R.id.holder);
            titleView = itemView.findViewById(R.id.txt_title);
        }
    }

    public interface OnEpisodeClickListener {
        public void onEpisodeClick(EpisodesItem episode);
    }
}
