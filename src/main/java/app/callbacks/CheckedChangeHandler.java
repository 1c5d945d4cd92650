/*
 * Reacts to a compound button's checked state for three screens, choosing the branch by the kind
 * given at construction and casting the shared target to that screen's class. Kind 0 toggles
 * sound: it stores the mute flag in a static field and in preferences, records a view timestamp,
 * and hides or shows the ambient volume row. Kind 1 restyles an agreement checkbox and recolors
 * one gender tab. Any other kind restyles an age picker, switching between a checked and an
 * unchecked set of resources.
 */
package app.callbacks;

import android.view.View;

import androidx.core.content.ContextCompat;

import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGenderActivity;

import app.guide2.AgePickerFragment;
import app.sound.Analytics;
import app.voice.GuidePrefs;
import app.sound.VibrationHelper;
import app.log2.TimestampTracker;
import app.strings.NetUtils;

public final class CheckedChangeHandler implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int kind; public final Object target;
    public CheckedChangeHandler(Object target, int kind){ this.kind=kind; this.target=target;}
    @Override public final void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) { switch(kind){
        case 0: { SoundOptionActivity $this = (SoundOptionActivity) target;

                int state = SoundOptionActivity.DEFAULT_MODE;
                // Muted is the inverse of checked, so a checked switch means sound on. The one
                // value feeds both the static VibrationHelper.muted and the "sound_mute"
                // preference, so the two stay equal.
                boolean muted = VibrationHelper.muted = !isChecked;
                GuidePrefs prefs = GuidePrefs.INSTANCE;
                prefs.putBoolean(prefs.getPreferences(), "sound_mute", muted);
                TimestampTracker.instance.recordActivityView(NetUtils.decodeString("",""));
                if(!isChecked){
                    // Each view field is null-checked before use, so an unbound view only skips
                    // its own step and the rest still runs.
                    if($this.ambientRow!=null){
                        $this.ambientRow.setVisibility(View.GONE);
                    }
                    Analytics.trackSoundOff($this);
                } else{
                    // VibrationHelper.volume is scaled by 100 and truncated to an int, so a volume
                    // of 0.356 gives progress 35.
                    if($this.ambientSeekBar!=null){
                        $this.ambientSeekBar.setProgress((int)(VibrationHelper.volume*100));
                    }
                    if($this.ambientRow!=null){
                        $this.ambientRow.setVisibility(View.VISIBLE);
                    }
                }
            return;
        }
        case 1: { GuideGenderActivity $this = (GuideGenderActivity) target;

                if (isChecked) {
                    if($this.agreementCheckBox!=null){
                        $this.agreementCheckBox.setBackgroundResource(2131231103);
                    }
                    if($this.agreementCheckBox!=null){
                        $this.agreementCheckBox.setTypeface(androidx.core.content.res.ResourcesCompat.getFont($this, 2131296269));
                    }
                    // Gender 0 recolors the male tab and every other value recolors the female
                    // tab, so only one tab changes per toggle.
                    if(($this.gender==0)){
                        if($this.maleTab!=null){
                            $this.maleTab.setTextColor(ContextCompat.getColor($this,2131100793));
                        }
                    } else{
                        if($this.femaleTab!=null){
                            $this.femaleTab.setTextColor(ContextCompat.getColor($this,2131100793));
                        }
                    }
                } else {
                    // The unchecked branch mirrors the checked one with a second background, font
                    // and color resource, so the styling swaps between two fixed sets.
                    if($this.agreementCheckBox!=null){
                        $this.agreementCheckBox.setBackgroundResource(2131231059);
                    }
                    if($this.agreementCheckBox!=null){
                        $this.agreementCheckBox.setTypeface(androidx.core.content.res.ResourcesCompat.getFont($this, 2131296268));
                    }
                    if(($this.gender==0)){
                        if($this.maleTab!=null){
                            $this.maleTab.setTextColor(ContextCompat.getColor($this,2131100791));
                        }
                    } else{
                        if($this.femaleTab!=null){
                            $this.femaleTab.setTextColor(ContextCompat.getColor($this,2131100791));
                        }
                    }
                }
            return;
        }
        default: { AgePickerFragment $this = (AgePickerFragment) target;

            if(isChecked){
                if($this.contentView7!=null){
                    $this.contentView7.setBackgroundResource(2131231102);
                }
                // getContext() is null while the fragment is detached, and the color lookup needs
                // a context. In that case the picker's text color stays as it was, while the
                // background above still changes.
                if($this.getContext()!=null){
                    if($this.numberPicker!=null)
                        $this.numberPicker.setSelectedTextColor(ContextCompat.getColor($this.getContext(),2131100793));
                }
            } else{
                if($this.contentView7!=null){
                    $this.contentView7.setBackgroundResource(2131231058);
                }
                if($this.getContext()!=null){
                    if($this.numberPicker!=null)
                        $this.numberPicker.setSelectedTextColor(ContextCompat.getColor($this.getContext(),2131100791));
                }
            }
            return;
        }
    } }
}
