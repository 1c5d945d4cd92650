package app.ads2;

import androidx.fragment.app.Fragment;

/** The common base of the fragments of the ad package; it adds nothing to Fragment. */
public abstract class BaseFragment extends Fragment {
}
