package app.base;

import androidx.lifecycle.ViewModel;

/** Base of the app's view models. */
public class BaseViewModel<T> extends ViewModel {
}
