/*
 * Draws the non-checkable rows of the debug list, showing only the option name. Taps on these rows
 * go to the dialog's selection listener, which treats them as one-shot commands.
 */
package com.nortetia.controller.dialog.dialogfragment.debugOption;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;

public class EntrySelectionViewBinder extends BaseItemViewBinder<DebugOption, EntrySelectionViewBinder.ViewHolder> {
    public EntrySelectionViewBinder(OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.recycler_item_debug_entry_selection, parent, false);
        return new ViewHolder(root, mOnItemClickListener);
    }

    public static class ViewHolder extends BaseViewHolder<DebugOption> {
        private TextView mTvOptionName;

        public ViewHolder(View itemView, OnItemClickListener<DebugOption> listener) {
            super(itemView, listener);
            mTvOptionName = (TextView) itemView.findViewById(R.id.tv_item_debug_entry_selection_name);
        }

        @Override
        public void bindData(DebugOption model) {
            // Shows only the name; these rows carry no checked state, so the selected flag is not
            // displayed.
            mTvOptionName.setText(model.getOptionName());
        }
    }
}
