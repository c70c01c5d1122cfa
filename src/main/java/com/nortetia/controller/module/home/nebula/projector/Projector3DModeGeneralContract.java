/*
 * Defines the 3D mode values and the view and presenter roles for the projector mode screen. The
 * view only displays a mode, while the presenter holds the device and sends key events.
 */
package com.nortetia.controller.module.home.nebula.projector;

import android.content.Intent;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public interface Projector3DModeGeneralContract {
    /**
     * Shares the value 0 with PROJECTOR_3D_MODE_2D, so a returned 0 cannot tell the two apart.
     */
    short PROJECTOR_3D_MODE_NO_SET = 0x00;
    short PROJECTOR_3D_MODE_2D = 0x00;
    short PROJECTOR_3D_MODE_SBS = 0x01;
    short PROJECTOR_3D_MODE_OVER_UNDER = 0x02;
    
    interface View extends IBaseView {
        void showCurrent3DMode(int mode);
    }
    
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        
        public abstract void sendKeyEvent(short keyType, short keyCode);
        
        public abstract void setCurrent3DMode(int mode);
        
        public abstract int getCurrent3DMode();
        
        public abstract SmartDeviceInfo getCurrentConnectDevice();
        
        public abstract void setInitArgument(Intent intent);
    }
}
