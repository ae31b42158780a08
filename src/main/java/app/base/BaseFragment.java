package app.base;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments; list rows receive it as their host. */
public class BaseFragment extends Fragment {
}
