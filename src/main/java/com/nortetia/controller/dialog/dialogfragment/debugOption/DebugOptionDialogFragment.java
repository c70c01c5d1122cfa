/*
 * Builds a cancelable debug dialog whose rows come from the JSON asset "debug_options". Before the
 * rows are shown, each option's checked state is copied from the matching static flag on
 * AnkerAction. Type-1 options become checkbox rows, and a tap flips both the row and its flag.
 * Some of these taps also clear the stored D3000 upgrade info or call an AnkerAction environment
 * switch. Other rows act as commands: a tap may open the D3000 logcat screen, and every such tap
 * closes the dialog. The click listeners and the adapter share one list, so a toggle changes the
 * displayed objects directly and then forces a full refresh.
 */
package com.nortetia.controller.dialog.dialogfragment.debugOption;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.config.AnkerAction;
import com.nortetia.controller.dialog.dialogfragment.BaseDialogFragment;
import com.nortetia.controller.module.logger.D3000DeviceLogcatActivity;
import com.nortetia.controller.widget.devicemanage.decoration.HistoryDeviceManageViewItemDecoration;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DebugOptionDialogFragment extends BaseDialogFragment {
    /**
     * The same list instance backs the adapter, so edits made here appear on screen after
     * notifyDataSetChanged.
     */
    private ArrayList<DebugOption> mDebugOptionsList;
    private MultiTypeAdapter mDebugOptionAdapter;

    public static DebugOptionDialogFragment getInstance() {
        DebugOptionDialogFragment fragment = new DebugOptionDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null root because the AlertDialog supplies the parent later, so the root
        // element's layout params are not applied here.
        View view = inflater.inflate(R.layout.fragment_dialog_debug_option, null);
        initDialog(view);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        // The back button still cancels the dialog, but touches outside it do not.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private void initDialog(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_dialog_fragment_debug_option_content);
        // This returns null when the asset cannot be opened, read or parsed.
        mDebugOptionsList = getDebugOptionData(getContext());
        // Runs before the adapter is created, so the first bind shows the current static flags
        // rather than whatever the JSON held.
        handleDebugOptionData(mDebugOptionsList);
        mDebugOptionAdapter = new MultiTypeAdapter(mDebugOptionsList);
        // Dispatches on the option name. Each branch writes the same new value into the row and
        // into its AnkerAction flag, which keeps the two equal. A name matched by no branch is
        // ignored.
        BaseItemViewBinder.OnItemClickListener onCheckableItemClickListener = new BaseItemViewBinder.OnItemClickListener<DebugOption>() {
            @Override
            public void onItemClick(DebugOption model) {
                if (model.getOptionName().equals("D3000_UPGRADE_DEBUG")) {
                    // Finds the clicked model in the shared list; -1 means it is not there, and
                    // the click then does nothing.
                    int index = mDebugOptionsList.indexOf(model);
                    if (index != -1) {
                        //先清除D3000设备升级相关信息
                        ControllerApplication.getInstance().getAppConfig().clearD3000DeviceUpgradeInfo();
                        if (model.isSelected()) {
                            mDebugOptionsList.get(index).setSelected(false);
                            AnkerAction.IS_D3000_DEVICE_UPGRADE_DEBUG = false;
                        } else {
                            mDebugOptionsList.get(index).setSelected(true);
                            AnkerAction.IS_D3000_DEVICE_UPGRADE_DEBUG = true;
                        }
                        // Called only after the flag has been written and the stored upgrade info
                        // cleared.
                        AnkerAction.switchD3000DeviceUpgadeEnvironment();
                        // A full refresh redraws every checkbox from the list's selected values.
                        mDebugOptionAdapter.notifyDataSetChanged();
                    }
                } else if(model.getOptionName().equals("APP_UPDATE_DEBUG")) {
                    int index = mDebugOptionsList.indexOf(model);
                    if (index != -1) {
                        if (model.isSelected()) {
                            mDebugOptionsList.get(index).setSelected(false);
                            AnkerAction.IS_APP_UPGRADE_DEBUG = false;
                        } else {
                            mDebugOptionsList.get(index).setSelected(true);
                            AnkerAction.IS_APP_UPGRADE_DEBUG = true;
                        }
                        AnkerAction.switchAppUpgradeEnvironment();
                        mDebugOptionAdapter.notifyDataSetChanged();
                    }
                } else if(model.getOptionName().equals("APP_REVIEW_DEBUG")) {
                    int index = mDebugOptionsList.indexOf(model);
                    if (index != -1) {
                        if (model.isSelected()) {
                            mDebugOptionsList.get(index).setSelected(false);
                            AnkerAction.IS_APP_REVIEW_DEBUG = false;
                        } else {
                            mDebugOptionsList.get(index).setSelected(true);
                            AnkerAction.IS_APP_REVIEW_DEBUG = true;
                        }
                        // Unlike the two upgrade options, this one changes only its flag and
                        // triggers no environment switch.
                        mDebugOptionAdapter.notifyDataSetChanged();
                    }
                } else if(model.getOptionName().equals("SD_FOLDER")) {
                    // RxPermissions emits true only when every requested permission is granted.
                    // The callback runs after the system prompt, so the toggle happens later than
                    // the tap.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            if (result) {
                                // The index is looked up inside the callback, after the prompt has
                                // been answered, not at tap time.
                                int index = mDebugOptionsList.indexOf(model);
                                if (index != -1) {
                                    if (model.isSelected()) {
                                        mDebugOptionsList.get(index).setSelected(false);
                                        AnkerAction.IS_SD_FOLDER = false;
                                    } else {
                                        mDebugOptionsList.get(index).setSelected(true);
                                        AnkerAction.IS_SD_FOLDER = true;
                                    }
                                    mDebugOptionAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On denial the row and the flag stay unchanged; only a long toast
                                // is shown.
                                Toast.makeText(getActivity(), "open read and write permissions，please", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else if(model.getOptionName().equals("AD_DEBUG")) {
                    int index = mDebugOptionsList.indexOf(model);
                    if (index != -1) {
                        if (model.isSelected()) {
                            mDebugOptionsList.get(index).setSelected(false);
                            AnkerAction.IS_AD_DEBUG = false;
                        } else {
                            mDebugOptionsList.get(index).setSelected(true);
                            AnkerAction.IS_AD_DEBUG = true;
                        }
                        mDebugOptionAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Only D3000_LOGGER launches anything, but a tap on any row routed here dismisses the
        // dialog.
        BaseItemViewBinder.OnItemClickListener onSelectionItemClickListener = new BaseItemViewBinder.OnItemClickListener<DebugOption>() {
            @Override
            public void onItemClick(DebugOption model) {
                if (model.getOptionName().equals("D3000_LOGGER")) {
                    D3000DeviceLogcatActivity.startActivity(getActivity());
                }
                dismiss();
            }
        };

        // One model class is mapped to two binders, and the linker below chooses between them for
        // each item.
        mDebugOptionAdapter.register(DebugOption.class)
                .to(
                        new EntryCheckableViewBinder(onCheckableItemClickListener),
                        new EntrySelectionViewBinder(onSelectionItemClickListener)
                )
                .withClassLinker(new ClassLinker<DebugOption>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<DebugOption, ?>> index(int position, @NonNull DebugOption model) {
                        // For example, an option of type 1 gets a checkbox row wired to
                        // onCheckableItemClickListener. Type 0, type 2 or any other value gets
                        // EntrySelectionViewBinder and the selection listener.
                        if (model.getOptionType() == 1) {
                            return EntryCheckableViewBinder.class;
                        } else {
                            return EntrySelectionViewBinder.class;
                        }
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HistoryDeviceManageViewItemDecoration(
                (int) getResources().getDimension(R.dimen.qb_px_40),
                (int) getResources().getDimension(R.dimen.qb_px_20)
        ));
        recyclerView.setAdapter(mDebugOptionAdapter);
        // Must come after setAdapter, because the height check reads the adapter's item count.
        setRecyclerViewHeight(recyclerView, 6);
    }

    /**
     * Copies each static flag into the option with the same name. Options with other names keep
     * the value Gson gave them, which is false when the JSON omits the field.
     */
    private void handleDebugOptionData(ArrayList<DebugOption> list) {
        Iterator<DebugOption> iterable = list.iterator();
        while (iterable.hasNext()) {
            DebugOption option = iterable.next();
            if (option.getOptionName().equals("D3000_UPGRADE_DEBUG")) {
                option.setSelected(AnkerAction.IS_D3000_DEVICE_UPGRADE_DEBUG);
            } else if (option.getOptionName().equals("APP_UPDATE_DEBUG")) {
                option.setSelected(AnkerAction.IS_APP_UPGRADE_DEBUG);
            } else if (option.getOptionName().equals("APP_REVIEW_DEBUG")) {
                option.setSelected(AnkerAction.IS_APP_REVIEW_DEBUG);
            } else if (option.getOptionName().equals("SD_FOLDER")) {
                option.setSelected(AnkerAction.IS_SD_FOLDER);
            } else if (option.getOptionName().equals("AD_DEBUG")) {
                option.setSelected(AnkerAction.IS_AD_DEBUG);
            }
        }
    }

    /**
     * Reads the whole asset into memory and parses it as a JSON array of DebugOption. Any
     * exception from open, read or parse is swallowed and null is returned. The finally block
     * closes whichever streams were opened on every path.
     */
    private ArrayList getDebugOptionData(Context context) {
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            is = context.getAssets().open("debug_options");
            os = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];

            // read returns -1 at end of stream and may fill less than the buffer, so only n bytes
            // are copied. For example, a 5000-byte asset arrives as 4096 bytes and then 904.
            for (int n; (n = is.read(buffer)) != -1; ) {
                os.write(buffer, 0, n);
            }

            // Decoded with the platform default charset, which is UTF-8 on Android.
            String temp = new String(os.toByteArray());
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type that erasure would otherwise
            // lose, so Gson builds DebugOption objects rather than maps.
            ArrayList<DebugOption> list = gson.fromJson(temp, new TypeToken<ArrayList<DebugOption>>() {
            }.getType());
            return list;
        } catch (Exception e) {

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With maxShowItemNum or fewer items, the height set by the layout is left as it is. Otherwise
     * the height is fixed to that many rows of the qb_px_150 dimension. For example, 8 options
     * with a limit of 6 give a height of 6 × qb_px_150, and the remaining rows scroll.
     */
    public void setRecyclerViewHeight(RecyclerView recyclerView, int maxShowItemNum) {

        if (recyclerView.getAdapter().getItemCount() <= maxShowItemNum) {
            return;
        }
        int perItemHeight = getResources().getDimensionPixelOffset(R.dimen.qb_px_150);
        int additionHeight = maxShowItemNum * perItemHeight;
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = additionHeight;
        recyclerView.setLayoutParams(lp);
    }
}
