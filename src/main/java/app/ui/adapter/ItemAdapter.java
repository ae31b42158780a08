package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.b.a.c.a.g.d_2;

import app.core.MainApplication;
import app.screens.base.BaseFragment;

public class ItemAdapter<T> extends g.b.a.c.a.a<T, BaseViewHolder> implements d_2 {
    public BaseFragment viewModel;

    public void setViewModel(BaseFragment viewModel) {
        this.viewModel = viewModel;
    }

    public ItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void H(BaseViewHolder helper, T item) {
        if (!(helper.itemView instanceof ViewBinder)) {
            throw new RuntimeException("view must implements viewbinder interface");
        }
        ((ViewBinder) helper.itemView).attachAdapter(this);
        ((ViewBinder) helper.itemView).bindViewModel(viewModel);
        ((ViewBinder) helper.itemView).bindItem(item, helper.getAdapterPosition());
    }

    public void showEmptyView(String text) {
        if (TextUtils.isEmpty(text)) return;
        View emptyView = MainApplication.getCurrentUser().getLayoutInflater().inflate(ps.intro.MEGASTAROTT.R.layout.empty_view, null, false);
        ((TextView) emptyView.findViewById(com.facebook.stetho.R.id.text)).setText(text);
        m0(emptyView);
    }
}
