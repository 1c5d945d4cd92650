package actions;

import app.anim.WelcomeFragment;
import app.audio2.AudioFileUtil;
import id.WelcomeBinding;

/** Starts the ripple of the welcome offer's button once the button is laid out. */
public final class PostedRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public PostedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        WelcomeFragment fragment = (WelcomeFragment) target;
        WelcomeBinding binding = fragment.getBinding();
        if (AudioFileUtil.isFragmentAlive(fragment, true) || binding == null) {
            return;
        }
        binding.rippleView.enqueueSteps();
    }
}
