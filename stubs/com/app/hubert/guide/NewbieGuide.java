// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide 2.x, not served): entry point of the guide overlay.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
