// Stand-in for NewbieGuide's OnGuideChangedListener (com.github.huburt-Hu:NewbieGuide 2.x, not served).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
