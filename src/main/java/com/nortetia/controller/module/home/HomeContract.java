package com.nortetia.controller.module.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.module.search.SmartDeviceInfo;

/**
 * Home screen contract. The view switches pages and opens screens; the presenter decides which.
 */
public interface HomeContract {

	interface View extends IBaseView {
		
		void loadControllerPage(SmartDeviceInfo smartDeviceInfo);
		
		void loadControllerPage(SmartDeviceInfo smartDeviceInfo, boolean isConnected, Integer volume, Integer textSendType, boolean showNetflix, boolean isSimulation);

		void loadEmptyPage();

		void showGuideDialog();

		void showNeedHelpDialog();

		void showRestartD3000DeviceDialog();

		/**
		 * Asks whether to upload the app log. The single-page home has no such dialog.
		 */
		default void showUploadLogDialog() {
		}
	}

	abstract class Presetner extends BasePresenter<View> {

		public Presetner(View view) {
			super(view);
		}

		/**
		 * Returns the shared fragment for a tag, which is a fragment class simple name. The view
		 * casts it to the matching type.
		 */
		public abstract BaseFragment getTabFragment(String tabTag);

		/**
		 * Takes over the fragments the manager kept when the view is restored.
		 */
		public abstract void initHomeTabFragment(FragmentManager fragmentManager, boolean isRestore);

		public abstract void initPageData(Bundle saveInstanceState);

		public abstract void onResume();

		public abstract void verifyShowNeedHelpDialog();
	}
}
