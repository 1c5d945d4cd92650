/*
 * JobService that turns a scheduled job into a broadcast. It copies a time, action, state and day
 * from the job's extras into an Intent aimed at Receiver, adds the job id and a fixed source
 * string, and sends it. All the work finishes inside onStartJob.
 */
package face.yoga.exercise.massage.skincare.reminder;

import app.strings.NetUtils;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.BaseBundle;

@TargetApi(21)
public class ExerciseLaterJobService extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        try {
            BaseBundle bundle = params.getExtras();
            if (bundle != null) {
                // Missing extras read as 0 or null; a null action still reaches Receiver, which
                // returns early on an empty action.
                long time = bundle.getLong(NetUtils.decodeString("", ""));
                String action = bundle.getString(NetUtils.decodeString("", ""));
                int state = bundle.getInt(NetUtils.decodeString("", ""));
                int day = bundle.getInt(NetUtils.decodeString("", ""));
                Intent intent = new Intent(this, Receiver.class);
                intent.setAction(action);
                intent.putExtra(NetUtils.decodeString("", ""), params.getJobId());
                intent.putExtra(NetUtils.decodeString("", ""), time);
                intent.putExtra(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                intent.putExtra(NetUtils.decodeString("", ""), state);
                intent.putExtra(NetUtils.decodeString("", ""), day);
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells the system that no work continues elsewhere, so the job ends once
        // the broadcast is sent.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a job that was stopped.
        return false;
    }
}
