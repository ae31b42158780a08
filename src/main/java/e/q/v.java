package e.q;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** Shrunk name of androidx.lifecycle.MutableLiveData: h is observe, n is setValue. */
public class v<T> extends MutableLiveData<T> {
    public void h(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void n(T value) {
        setValue(value);
    }
}
