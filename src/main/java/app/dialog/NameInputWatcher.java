/*
 * Keeps a name field's clear icon and next button in step with its text. After each edit the text
 * is trimmed; an empty result hides the icon and disables the button with a grey background and
 * label, while any other text shows the icon and enables the button with a gradient background and
 * white label. Only afterTextChanged does any work.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.text.StringSearch;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.CosmeticNameEtDialog;

public final class NameInputWatcher implements TextWatcher {
    public final ImageView iconClear;
    public final TextView tvNext;
    public final CosmeticNameEtDialog dialog;

    public NameInputWatcher(ImageView imageView, TextView textView, CosmeticNameEtDialog cosmeticNameEtDialog) {
        this.iconClear = imageView;
        this.tvNext = textView;
        this.dialog = cosmeticNameEtDialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CharSequence trim = editable != null ? StringSearch.trim(editable) : null;
        CosmeticNameEtDialog dialog = this.dialog;
        ImageView iconClear = this.iconClear;
        TextView tvNext = this.tvNext;
        // A null Editable counts as empty, as does text that trims to nothing.
        if (trim == null || trim.length() == 0) {
            if (iconClear != null) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field
                // does not shift when the icon comes back.
                iconClear.setVisibility(View.INVISIBLE);
            }
            if (tvNext != null) {
                tvNext.setEnabled(false);
            }
            if (tvNext != null) {
                tvNext.setBackgroundResource(R.drawable.bg_unselect_btn);
            }
            if (tvNext != null) {
                // Colours come from the dialog's activity, so that activity must be set whenever
                // the button exists.
                tvNext.setTextColor(dialog.activity.getColor(R.color.color_adadad));
            }
            return;
        }
        if (iconClear != null) {
            iconClear.setVisibility(View.VISIBLE);
        }
        if (tvNext != null) {
            tvNext.setEnabled(true);
        }
        if (tvNext != null) {
            tvNext.setBackgroundResource(R.drawable.bg_gradient_18);
        }
        if (tvNext != null) {
            tvNext.setTextColor(dialog.activity.getColor(R.color.white));
        }
    }
}
