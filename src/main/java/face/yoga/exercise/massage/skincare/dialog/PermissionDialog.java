/*
 * Builds a non-cancelable permission prompt whose confirm and cancel buttons are wired to
 * listeners that hold the dialog. Creation goes through the nested factory. It inflates the layout
 * and attaches the button listeners. When the type equals TYPE_REMIND, it also swaps in other
 * string resources for the message and the cancel button. The listener and type are fixed at
 * construction, and the static block assigns TYPE_REMIND before FACTORY.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import app.strings.NetUtils;

import base.BaseActivity;

import face.yoga.exercise.massage.skincare.R;

public final class PermissionDialog extends LifecycleDialog {
    public static final PermissionDialogFactory FACTORY;
    public final PermissionDialogListener listener;
    public final String type;
    public static final String TYPE_REMIND;

    public PermissionDialog(BaseActivity baseActivity, PermissionDialogListener permissionDialogListener, String str) {
        super(baseActivity, 2132082988);
        String str2 = "";
        NetUtils.decodeString(str2, str2);
        NetUtils.decodeString(str2, str2);
        NetUtils.decodeString(str2, str2);
        this.listener = permissionDialogListener;
        this.type = str;
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleDialog.configureWindow(this, false, 0.0f, 2);
    }

    static {
        String str = "";
        NetUtils.decodeString(str, str);
        TYPE_REMIND = NetUtils.decodeString(str, str);
        FACTORY = new PermissionDialogFactory();
    }

    public static final class PermissionDialogFactory {

        public static PermissionDialog create(BaseActivity baseActivity, PermissionDialogListener listener, String type) {
            final PermissionDialog permissionDialog = new PermissionDialog(baseActivity, listener, type);
            // With cancelable false, the back key does not close the dialog, so the buttons are
            // the way out.
            permissionDialog.setCancelable(false);
            permissionDialog.setContentView(2131558562);
            // All three views must exist in layout 2131558562. A missing one comes back null, and
            // the setOnClickListener calls below would then throw.
            TextView btnConfirm = permissionDialog.findViewById(R.id.btn_ok);
            TextView tvContent = permissionDialog.findViewById(R.id.tv_content);
            TextView btnCancel = permissionDialog.findViewById(R.id.btn_cancel);
            btnConfirm.setOnClickListener(new PermissionAllowListener(permissionDialog));
            btnCancel.setOnClickListener(new PermissionDenyListener(permissionDialog));
            // TextUtils.equals compares by content and treats two nulls as equal, so a null type
            // matches only when TYPE_REMIND is also null.
            if (TextUtils.equals(permissionDialog.type, PermissionDialog.TYPE_REMIND)) {
                Resources resources = permissionDialog.getContext().getResources();

                tvContent.setText(resources.getString(2132017312));

                String string = permissionDialog.getContext().getResources().getString(2132017314);
                btnCancel.setText(string);
            }
            return permissionDialog;
        }

        /**
         * Creates a dialog with the type returned by decodeString. Calling getClass on the factory
         * throws NullPointerException when the factory is null, before create runs.
         */
        public static PermissionDialog createDefault$default(PermissionDialogFactory permissionDialogFactory, BaseActivity baseActivity, PermissionDialogListener permissionDialogListener) {
            String str = NetUtils.decodeString("", "");
            permissionDialogFactory.getClass();
            return create(baseActivity, permissionDialogListener, str);
        }
    }

    public interface PermissionDialogListener {
        void onCancel();

        void onConfirm();
    }


}
