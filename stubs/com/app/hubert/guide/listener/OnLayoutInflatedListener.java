// Stand-in for NewbieGuide's OnLayoutInflatedListener (com.github.huburt-Hu:NewbieGuide 2.x, not served).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
