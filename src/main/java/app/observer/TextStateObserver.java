package app.observer;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.detector.DetectorViewUtils;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

/**
 * Bound to one TextView. Types 0 and above 2 set its text, while 1 and 2 set its visibility. A
 * null view ignores all updates.
 */
public final class TextStateObserver implements Observer {
    public final int type;
    public final TextView view;

    public TextStateObserver(TextView textView, int i) {
        this.type = i;
        this.view = textView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                String str = (String) obj;
                int i = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                TextView textView = this.view;
                if (textView != null) {
                    textView.setText(str);
                    return;
                }
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                int i2 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                TextView textView2 = this.view;
                if (textView2 != null) {
                    // Types 1 and 2 behave the same.
                    textView2.setVisibility(DetectorViewUtils.toVisibility(bool));
                    return;
                }
                return;
            case 2:
                Boolean bool2 = (Boolean) obj;
                int i3 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                TextView textView3 = this.view;
                if (textView3 != null) {
                    textView3.setVisibility(DetectorViewUtils.toVisibility(bool2));
                    return;
                }
                return;
            default:
                String str2 = (String) obj;
                int i4 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                TextView textView4 = this.view;
                if (textView4 != null) {
                    textView4.setText(str2);
                    return;
                }
                return;
        }
    }
}
