package fragments;

import androidx.fragment.app.Fragment;

/** The content page of the test screen: a plain fragment with no view of its own. */
public final class ContentFragment extends Fragment {
}
