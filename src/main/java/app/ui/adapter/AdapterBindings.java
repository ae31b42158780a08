/*
 * Declares two static hooks that take a ViewBinder together with an ItemAdapter or a BaseFragment.
 */
package app.ui.adapter;

import app.base.BaseFragment;

public final class AdapterBindings {

    public static void attachAdapter(ViewBinder view, ItemAdapter item) {

    }

    public static void attachViewModel(ViewBinder view, BaseFragment item) {

    }
}
