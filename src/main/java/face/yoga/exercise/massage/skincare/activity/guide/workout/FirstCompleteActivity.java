/*
 * Hosts a fragment in the layout's container and keeps an integer step, default 3, across
 * recreation. The step comes from saved state or the launch intent in onCreate and is written back
 * in onSaveInstanceState. navigateToReminder forwards it to GuideReminderActivity and closes this
 * screen.
 */
package face.yoga.exercise.massage.skincare.activity.guide.workout;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

import ext.FragmentExt;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity;

import app.strings.StringDecoder;

import app.ui8.ExerciseFragment;

public final class FirstCompleteActivity extends BaseActivity {
    public int step = 3;

    @Override
    public final void initViews() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
        // A fragment found by tag is reused; otherwise a new ExerciseFragment is created. Either
        // way it receives an empty argument bundle.
        if (fragment == null) {
            fragment = new ExerciseFragment();
        }
        FragmentExt.putArguments(fragment, new Bundle());
        String tag = StringDecoder.decode("", "");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        StringDecoder.decode("", "");
        // Records the replacement on the back stack.
        transaction.addToBackStack(null);
        transaction.replace(R.id.fl_container, fragment, tag);
        transaction.commit();
    }

    public final void navigateToReminder() {
        StringDecoder.decode("", "");
        Intent intent = new Intent(this, GuideReminderActivity.class);
        // Forwards the current step as an int extra.
        intent.putExtra(StringDecoder.decode("", ""), step);
        startActivity(intent);
        overridePendingTransition(R.anim.td_slide_in_right, R.anim.td_slide_out_left);
        // Finishing removes this screen, so returning does not land here.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Saved state wins over the launch intent, so a recreated activity keeps its own step. A
        // missing key falls back to 3.
        if (bundle != null) {
            step = bundle.getInt(StringDecoder.decode("", ""), 3);
        } else {
            Intent intent = getIntent();
            step = intent != null ? intent.getIntExtra(StringDecoder.decode("", ""), 3) : 3;
        }
        // Step is set before super.onCreate, so code run during base creation sees it.
        super.onCreate(bundle);
    }

    @Override
    public final boolean isNotActionInfoPage() {
        return false;
    }

    // Back navigation is disabled on this screen.
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_first_complete;
    }
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(StringDecoder.decode("", ""), step);
    }
}
