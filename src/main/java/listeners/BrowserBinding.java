/*
 * One listener class serves both preview buttons, told apart by action.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Click listener of the document preview's two buttons: action 0 confirms the image (RESULT_OK),
 * action 1 asks for another one (RESULT_CANCELED). Either way the screen closes and hands the
 * intent it was started with back as the result data.
 */
public final class BrowserBinding implements View.OnClickListener {
    public final Activity activity;
    public final Intent intent;
    public final int action;

    public BrowserBinding(Activity activity, Intent intent, int action) {
        this.activity = activity;
        this.intent = intent;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Every action other than 0 counts as a cancel. Because the screen's own intent is
        // returned, the caller reads back the extras it sent.
        activity.setResult(action == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
