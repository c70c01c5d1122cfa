package com.nortetia.nebula.base.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * viewModel的基类
 */
public abstract class BaseViewModel extends ViewModel {

}
