/*
 * Binds list rows by delegating to the row view itself. Each item view must implement ViewBinder
 * and, in convert, receives the adapter, the shared BaseFragment and its item. The adapter also
 * swaps an empty-state view in and out.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.core.MainApplication;
import app.base.BaseFragment;

public class ItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    public BaseFragment viewModel;

    public void setViewModel(BaseFragment viewModel) {
        this.viewModel = viewModel;
    }

    public ItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        // A row whose root view is not a ViewBinder fails here at bind time. The adapter and view
        // model are handed over before bindItem, so the view can use them while binding. If
        // setViewModel was never called, a null view model is passed.
        if (!(helper.itemView instanceof ViewBinder)) {
            throw new RuntimeException("view must implements viewbinder interface");
        }
        ((ViewBinder) helper.itemView).attachAdapter(this);
        ((ViewBinder) helper.itemView).bindViewModel(viewModel);
        ((ViewBinder) helper.itemView).bindItem(item, helper.getAdapterPosition());
    }

    public void showEmptyView(String text) {
        // Null or empty text leaves the current empty view as it is.
        if (TextUtils.isEmpty(text)) return;
        // Inflates with the current activity's inflater, so an activity must already have been set
        // with setCurrentUser.
        View emptyView = MainApplication.getCurrentUser().getLayoutInflater().inflate(ps.intro.MEGASTAROTT.R.layout.empty_view, null, false);
        ((TextView) emptyView.findViewById(com.facebook.stetho.R.id.text)).setText(text);
        setEmptyView(emptyView);
    }

    public void hideEmptyView() {
        removeEmptyView();
    }
}
