/*
 * Turns a scheduled job into a broadcast to Receiver. It reads a time and an action from the job's
 * extras, then sends Receiver an intent with that action, the job id and the time, under keys from
 * NetUtils.decodeString.
 */
package face.yoga.exercise.massage.skincare.reminder;

import app.strings.NetUtils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.BaseBundle;

/** Runs a scheduled reminder: hands its time and action to the reminder receiver. */
public class ReminderJobService extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        try {
            BaseBundle bundle = params.getExtras();
            // Without extras, no broadcast is sent.
            if (bundle != null) {
                long time = bundle.getLong(NetUtils.decodeString("", ""));
                String action = bundle.getString(NetUtils.decodeString("", ""));
                Intent intent = new Intent(this, Receiver.class);
                intent.setAction(action);
                intent.putExtra(NetUtils.decodeString("", ""), params.getJobId());
                intent.putExtra(NetUtils.decodeString("", ""), time);
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the job still ends normally.
            e.printStackTrace();
        }
        // Returning false tells the system the work is done, so the job finishes once the
        // broadcast is sent.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a stopped job.
        return false;
    }
}
