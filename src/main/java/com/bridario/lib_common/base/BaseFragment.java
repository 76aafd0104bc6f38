package com.bridario.lib_common.base;

import androidx.fragment.app.Fragment;

/**
 * What every fragment here extends.
 */
public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
