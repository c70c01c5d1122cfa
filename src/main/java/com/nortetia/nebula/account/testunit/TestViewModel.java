/*
 * A view model that holds one register request, built from fixed literal values when the instance
 * is created.
 */
package com.nortetia.nebula.account.testunit;

import com.nortetia.nebula.account.entity.RegisterRequestData;
import com.nortetia.nebula.base.mvvm.viewmodel.BaseViewModel;

public final class TestViewModel extends BaseViewModel {

  private final RegisterRequestData registerData =
          new RegisterRequestData("us", "user+2@example.com", true, "Sam",
                  "PASSWORD_PLACEHOLDER");


}
