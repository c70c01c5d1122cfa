/*
 * Shows a name field whose OK button passes the prefilled old name, the trimmed new name and the
 * sort flag to the callback, and leaves the dialog open. showDialog must run before each use,
 * because it sets the sort flag and old name that the OK handler reads, then fills the title and
 * field and shows the dialog.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.databinding.LayoutNamePeopleSBinding;

/**
 * Asks for a person's name (new person, merge, or rename). The caller checks the name and closes
 * the dialog.
 */
public class NamePeopleDialog {
    public interface NameCallBack {
        void OnCallBack(String oldName, String newName, boolean isSortOperate);
    }

    private final Activity activity;
    private final LayoutNamePeopleSBinding binding;
    private final Dialog dialog;
    private String oldName = "";
    private boolean sort;

    public NamePeopleDialog(Activity activity, NameCallBack callBack) {
        this.activity = activity;
        binding = LayoutNamePeopleSBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        binding.tvOk.setOnClickListener(v -> {
            String name = binding.etName.getText().toString().trim();
            // An empty or all-space entry is ignored: no callback fires and the dialog stays open.
            if (TextUtils.isEmpty(name)) return;
            callBack.OnCallBack(oldName, name, sort);
        });
    }

    /** count: people being merged (-1 for a new person); defaultName prefills the field. */
    public void showDialog(boolean sort, int count, String defaultName) {
        this.sort = sort;
        // A null default becomes an empty string, so the callback never receives a null oldName.
        this.oldName = defaultName == null ? "" : defaultName;
        // A count above 0 fills the select_person string, for example 3 when three people are
        // being merged; 0 or -1 uses the people_no_nickname title instead.
        binding.tvTitle.setText(count > 0 ? activity.getString(R.string.select_person, count) : activity.getString(R.string.people_no_nickname));
        binding.etName.setText(oldName);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
