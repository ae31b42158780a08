package app.ui.adapter;

import app.base.BaseFragment;

/**
 * views needed to be attached to list should implement this interface
 *
 * @param <T> data type
 */
public interface ViewBinder<T> {
    /**
     * Attach the object of type T
     */
    void bindItem(T data, int position);

    /**
     * Attach the adapter
     *
     * @param adapter the adapter
     */
    void attachAdapter(ItemAdapter adapter);

    /**
     * injected automatically when view added to list
     *
     * @param viewModel viewmodel
     */
    void bindViewModel(BaseFragment viewModel);
}
