/*
 * Binds one season row for either series detail screen. bindItem shows the season's name, or a
 * localized "season" word plus its number, and styles the row by the season's selected flag. A
 * click sends the season to the hosting activity, which can be a SeriesDetailBasicActivity or a
 * SeriesDetailActivity.
 */
package app.series.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.model.SeasonsItem;

import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.base.BaseFragment;

public class SeasonItemView extends LinearLayout implements ViewBinder<Object> {

    public TextView labelView;
    public SeasonsItem season;
    public LinearLayout container;

    public SeasonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void bindViewModel(BaseFragment f) {
        AdapterBindings.attachViewModel(this, f);
    }

    @Override
    public void bindItem(Object item, int pos) {
        this.season = (SeasonsItem) item;
        // Falls back when the name is null or empty. For example, an empty name with season number
        // 2 shows the txt_season string, a space, and "2".
        labelView.setText(!TextUtils.isEmpty(season.getSeason_name()) ? season.getSeason_name()
                :  getResources().getString(R.string.txt_season) + " " + season.getSeasonNum());
        // A selected row requests focus and gets list_item_seasson_bg with accent text. Every
        // other row clears focus and gets list_item_seasson_bg_select with white text. Rebinding
        // after the flags change is what moves the highlight.
        if (season.isSelected()) {
            container.requestFocus();
            container.setBackgroundResource(R.drawable.list_item_seasson_bg);
            labelView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorAccent));

        } else {
            container.clearFocus();
            container.setBackgroundResource(R.drawable.list_item_seasson_bg_select);
            labelView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));


        }


    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }

    public final void init() {
    }

    /**
     * Hands the season to whichever series detail screen hosts this row.
     */
    public void onSeasonClick() {
        // The basic screen is checked first and returns early.
        if (getContext() instanceof SeriesDetailBasicActivity) {
            ((SeriesDetailBasicActivity) getContext()).selectSeason(season);
            return;
        }
        // Any context other than the basic screen is cast here, so it throws ClassCastException
        // unless it is a SeriesDetailActivity.
        SeriesDetailActivity activity = (SeriesDetailActivity) getContext();
        activity.selectSeason(season);
    }
}
