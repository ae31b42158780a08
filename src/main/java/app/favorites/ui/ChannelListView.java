/*
 * Lists channels inside a view hosted by an AlertDialog. loadFavorites fills the adapter from
 * stored favorites of type 1, and setChannels fills it from a caller's list sorted by view order.
 * Both replace the adapter's data in place and then notify it, so adapter and recyclerView must be
 * non-null before either is called.
 */
package app.favorites.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.model.TFavorite;

import app.ui.adapter.ItemAdapter;
import app.ui.base.BaseItemView;

public class ChannelListView extends BaseItemView {
    public AlertDialog dialog;
    public NRecyclerView recyclerView;
    public ItemAdapter adapter;

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }


    public void loadFavorites() {
        adapter.getData().clear();
        List<TChannel> tChannels = new ArrayList<>();
        List<TFavorite> tFavorites = DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(1);
        for (TFavorite favorite : tFavorites) {
            // Each favorite becomes a channel whose first constructor argument is 0. The image,
            // item id, title and URL come from the favorite.
            tChannels.add(new TChannel(0, favorite.getsImage(), favorite.getiItemId(), favorite.getsTitle(), favorite.getsUrl()));
        }
        adapter.getData().addAll(tChannels);
        adapter.notifyDataSetChanged();

    }


    public void dismiss() {
        // The dialog is only hidden, not dismissed. setDialog must have run first, or this throws
        // a NullPointerException.
        dialog.hide();
    }

    public void setChannels(List<TChannel> data) {
        this.recyclerView.init();

        // Sorts the caller's own list in place by ascending view order; for example, orders 3, 1,
        // 2 become 1, 2, 3. Collections.sort is stable, so channels with equal orders keep their
        // incoming order.
        Collections.sort(data, new Comparator<TChannel>() {
            public int compare(TChannel o1, TChannel o2) {
                if (o1.getViewOrder() > o2.getViewOrder()) return 1;
                else if (o1.getViewOrder() < o2.getViewOrder()) return -1;
                else return 0;
            }
        });

        // The adapter's list is cleared and refilled rather than replaced, so the adapter keeps
        // the same list object.
        this.adapter.getData().clear();
        this.adapter.getData().addAll(data);
        this.adapter.notifyDataSetChanged();
    }
}
