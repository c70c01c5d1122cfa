/*
 * Shows a two-button message dialog from a custom layout. getInstance packs the title, message and
 * button labels into arguments, and onViewCreated copies them into the views. Each button reports
 * a DialogClickType to the listener held by the base class. Neither button closes the dialog here,
 * so closing is left to that listener.
 */
package com.nortetia.controller.dialog.dialogfragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.dialog.base.DialogClickType;

public class NormalMessageDialogFragment extends BaseDialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_LEFT_BTN_NAME = "leftBtnName";
    private static final String KEY_LEFT_BTN_COLOR = "leftBtnColor";
    private static final String KEY_RIGHT_BTN_NAME = "rightBtnName";
    private static final String KEY_RIGHT_BTN_COLOR = "rightBtnColor";

    /**
     * The message is stored as a CharSequence so styled text keeps its spans. The two color keys
     * are never written here, so the color lookups later fall back to their default.
     */
    public static NormalMessageDialogFragment getInstance(String title, CharSequence message, String leftBtnName, String rightBtnName) {

        NormalMessageDialogFragment dialogFragment = new NormalMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putCharSequence(KEY_MESSAGE, message);
        args.putString(KEY_LEFT_BTN_NAME, leftBtnName);
        args.putString(KEY_RIGHT_BTN_NAME, rightBtnName);
        dialogFragment.setArguments(args);

        return dialogFragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must come before the content view is added, because window features cannot be requested
        // after that. It removes the platform title bar so only the layout's own title shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_normal_message, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_normal_message_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_dialog_normal_message_text);
        Button btnLeft = (Button) view.findViewById(R.id.btn_dialog_normal_message_left_btn);
        Button btnRight = (Button) view.findViewById(R.id.btn_dialog_normal_message_right_btn);

        Bundle args = getArguments();
        // Without arguments the texts and colors stay as the layout defines them, but the click
        // listeners are still attached.
        if (args != null) {
            tvTitle.setText(args.getString(KEY_TITLE));
            tvMessage.setText(args.getCharSequence(KEY_MESSAGE));

            btnLeft.setText(args.getString(KEY_LEFT_BTN_NAME));
            // The key is absent when the fragment is built by getInstance, so this yields
            // R.color.text_default_color. A value of 0 or less skips setTextColor and keeps the
            // layout's color.
            int leftBtnTextColor = args.getInt(KEY_LEFT_BTN_COLOR, R.color.text_default_color);
            if (leftBtnTextColor > 0) {
                btnLeft.setTextColor(getContext().getResources().getColor(leftBtnTextColor));
            }

            btnRight.setText(args.getString(KEY_RIGHT_BTN_NAME));
            int rightBtnTextColor = args.getInt(KEY_RIGHT_BTN_COLOR, R.color.text_default_color);
            if (rightBtnTextColor > 0) {
                btnRight.setTextColor(getContext().getResources().getColor(rightBtnTextColor));
            }
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button maps to NO and the right to OK. With no listener set a tap does
                // nothing, and the third argument is null in both calls.
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(DialogClickType.NO, NormalMessageDialogFragment.this, null);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(DialogClickType.OK, NormalMessageDialogFragment.this, null);
                }
            }
        });
    }
}
