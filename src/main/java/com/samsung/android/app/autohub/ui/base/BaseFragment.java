/*
 * Fragment base that lets subclasses reach the shared ManagerGroup through the hosting activity's
 * application, which must implement AutoHubApplicationInterface.
 */
package com.samsung.android.app.autohub.ui.base;

import android.app.Fragment;

import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;

public class BaseFragment extends Fragment {

    private static String TAG = BaseFragment.class.getName();

    protected ManagerGroup getManagerGorup() {
        return ((AutoHubApplicationInterface) getActivity().getApplication()).getManagerGroup();
    }
}
