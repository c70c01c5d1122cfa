/*
 * Concrete presenter for the about screen; it passes the view to its base and leaves onStart
 * empty.
 */
package com.nortetia.controller.module.about;

public class AboutPresenter extends AboutContract.Presenter {
    public AboutPresenter(AboutContract.View view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

}
