/*
 * Draws the checkbox rows of the debug list: the option name plus a checkbox set from the option's
 * selected flag. Taps go to the listener supplied by the dialog.
 */
package com.nortetia.controller.dialog.dialogfragment.debugOption;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;

public class EntryCheckableViewBinder extends BaseItemViewBinder<DebugOption, EntryCheckableViewBinder.ViewHolder> {
    public EntryCheckableViewBinder(OnItemClickListener<DebugOption> listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.recycler_item_debug_entry_checkable, parent, false);
        // mOnItemClickListener is the listener stored by the base class from the constructor.
        return new ViewHolder(root, mOnItemClickListener);
    }

    public static class ViewHolder extends BaseViewHolder<DebugOption> {
        private TextView mTvOptionName;
        private CheckBox mCbIsSelected;

        public ViewHolder(View itemView, OnItemClickListener<DebugOption> listener) {
            super(itemView, listener);
            mTvOptionName = (TextView) itemView.findViewById(R.id.tv_item_debug_entry_checkable_name);
            mCbIsSelected = (CheckBox) itemView.findViewById(R.id.cb_item_debug_entry_checkable_select);
        }

        @Override
        public void bindData(DebugOption model) {
            mTvOptionName.setText(model.getOptionName());
            // The checkbox only mirrors the model. The dialog changes the selected value in its
            // click listener and then refreshes, so a rebind shows the list's current value.
            mCbIsSelected.setChecked(model.isSelected());
        }
    }
}
