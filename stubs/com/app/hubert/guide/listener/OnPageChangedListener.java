// Stand-in for NewbieGuide's OnPageChangedListener (com.github.huburt-Hu:NewbieGuide 2.x, not served).
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
