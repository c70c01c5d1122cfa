/*
 * Presenter for the device discovery screen with no behaviour of its own; onStart does nothing.
 */
package com.nortetia.controller.module.search.connect.discovery;

/**
 * <P>Describe: Device search presenter</p>
 */
public class DeviceDiscoveryPresenter extends DeviceDiscoveryContract.Presetner {
    public DeviceDiscoveryPresenter(DeviceDiscoveryContract.View view) {
        super(view);
    }

    @Override
    public void onStart() {

    }
}
