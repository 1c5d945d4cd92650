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

                int state = SoundOptionActivity.sState;
                boolean muted = VibrationHelper.muted = !isChecked;
                GuidePrefs prefs = GuidePrefs.INSTANCE;
                prefs.putBoolean(prefs.getPreferences(), "sound_mute", muted);
                TimestampTracker.instance.recordActivityView(NetUtils.decodeString("",""));
                if(!isChecked){
                    if(((SoundOptionActivity)$this).volumeLayout!=null){
                        ((SoundOptionActivity)$this).volumeLayout.setVisibility(View.GONE);
                    }
                    Analytics.trackSoundOff(((SoundOptionActivity)$this));
                } else{
                    if(((SoundOptionActivity)$this).volumeProgress!=null){
                        ((SoundOptionActivity)$this).volumeProgress.setProgress((int)(VibrationHelper.volume*100));
                    }
                    if(((SoundOptionActivity)$this).volumeLayout!=null){
                        ((SoundOptionActivity)$this).volumeLayout.setVisibility(View.VISIBLE);
                    }
                }
            return;
        }
        case 1: { GuideGenderActivity $this = (GuideGenderActivity) target;

                if (isChecked) {
                    if($this.optionBackground!=null){
                        $this.optionBackground.setBackgroundResource(2131231103);
                    }
                    if($this.optionLabel!=null){
                        $this.optionLabel.setTypeface(androidx.core.content.res.ResourcesCompat.getFont($this, 2131296269));
                    }
                    if(($this.selectedOption==0)){
                        if($this.firstOptionLabel!=null){
                            $this.firstOptionLabel.setTextColor(ContextCompat.getColor(($this),2131100793));
                        }
                    } else{
                        if($this.secondOptionLabel!=null){
                            $this.secondOptionLabel.setTextColor(ContextCompat.getColor(($this),2131100793));
                        }
                    }
                } else {
                    if($this.optionBackground!=null){
                        $this.optionBackground.setBackgroundResource(2131231059);
                    }
                    if($this.optionLabel!=null){
                        $this.optionLabel.setTypeface(androidx.core.content.res.ResourcesCompat.getFont($this, 2131296268));
                    }
                    if(($this.selectedOption==0)){
                        if($this.firstOptionLabel!=null){
                            $this.firstOptionLabel.setTextColor(ContextCompat.getColor(($this),2131100791));
                        }
                    } else{
                        if($this.secondOptionLabel!=null){
                            $this.secondOptionLabel.setTextColor(ContextCompat.getColor(($this),2131100791));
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
