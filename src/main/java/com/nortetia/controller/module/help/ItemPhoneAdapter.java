/*
 * Lists phone support contacts in a RecyclerView, each row an ItemPhoneView filled in
 * onBindViewHolder. A single isCallValid flag, fixed at construction, decides for every row
 * whether the number shows red and whether the row takes clicks. Clicks come to this adapter,
 * which reads the row's stored position and passes it to the listener set through
 * setOnItemClickListener.
 */
package com.nortetia.controller.module.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldelia.security.uispecification.adapter.BaseRecyclerAdapter;
import com.nortetia.controller.R;

/**
 * @ClassName: ItemPhoneAdapter
 * @Description: 电话客服
 */
public class ItemPhoneAdapter extends BaseRecyclerAdapter<FeedbackContactModel, RecyclerView.ViewHolder> implements View.OnClickListener {
    private boolean isCallValid;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ItemPhoneAdapter(Activity activity, boolean isCallValid) {
        super(activity);
        this.isCallValid = isCallValid;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast requires item_phone_number_view to have an ItemPhoneView as its root.
        ItemPhoneView itemView = (ItemPhoneView) holder.itemView;
        itemView.bind(getItem(position), position);

        TextView phoneNum = holder.itemView.findViewById(R.id.phone_num);
        int textColor = getContext().getResources().getColor(R.color.red_C81C1C);
        int forbiddenColor = getContext().getResources().getColor(R.color.gray_666666);
        phoneNum.setTextColor(isCallValid ? textColor : forbiddenColor);
        // setOnClickListener in onCreateViewHolder makes the row clickable, so this call is what
        // turns clicks off when calls are not valid.
        holder.itemView.setClickable(isCallValid);
    }

    @Override
    public void onClick(View view) {
        ItemPhoneView child = (ItemPhoneView) view;
        int positon = child.getPositon();
        if (onItemClickListener != null) {
            // The position is passed as both position and id, with no parent view.
            onItemClickListener.onItemClick(null, view, positon, positon);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater(R.layout.item_phone_number_view, viewGroup, false);
        view.setOnClickListener(this);
        return new ItemPhoneAdapter.ViewHolder(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
