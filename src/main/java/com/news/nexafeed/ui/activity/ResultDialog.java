package com.news.nexafeed.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.news.nexafeed.databinding.DialogResultBinding;

/**
 * A dialog with a title, a result text and a button that closes it.
 */
public class ResultDialog extends Dialog {

    public ResultDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogResultBinding binding = DialogResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.dialogButton.setOnClickListener(v -> dismiss());
    }
}
