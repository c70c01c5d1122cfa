/*
 * Pairs an empty view interface with an abstract presenter base for the about screen, both built
 * on the shared MVP base types.
 */
package com.nortetia.controller.module.about;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

public interface AboutContract {
    interface View extends IBaseView {

    }

     abstract class Presenter extends BasePresenter<View> {

         public Presenter(View view) {
             super(view);
         }
     }
}
