package com.nortetia.controller.module.home.nebula.light;

import android.content.Intent;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

/**
 * Pairs the light screen with its presenter: the view shows brightness and colour temperature
 * reported by the device, and the presenter turns slider values into device packets and loads the
 * device from the launching intent.
 */
public interface LightModeCustomContract {
    interface View extends IBaseView {
        void showBrightnessProgress(int progress);
        void showColorTempProgress(int progress);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        /**
         * code is the first packet value; the other two follow it in order.
         */
        public abstract void sendMCUEvent(short code, short brightValue, short colorTemp);
        public abstract void setBrightness(int progress);
        public abstract void setColorTemp(int progress);
        public abstract int getBrightness();
        public abstract int getColorTemp();
        public abstract void getCustomData();

        public abstract void setInitArgument(Intent intent);
    }
}
