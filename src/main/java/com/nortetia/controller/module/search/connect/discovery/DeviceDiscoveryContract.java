/*
 * Declares an empty view contract and an abstract presenter base for the device discovery screen.
 */
package com.nortetia.controller.module.search.connect.discovery;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

/**
 * <p>Describe: Device search interface</p>
 */
public interface DeviceDiscoveryContract {

    interface View extends IBaseView {

    }

    /**
     * Subclasses hand their view to BasePresenter through this constructor.
     */
    abstract class Presetner extends BasePresenter<View> {
        public Presetner(View view) {
            super(view);
        }
    }
}
