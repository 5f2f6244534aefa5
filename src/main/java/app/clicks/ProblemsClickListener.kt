package app.clicks

import android.os.Bundle
import android.view.View
import app.config.RequestCodes
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class ProblemsClickListener(private val activity: ProblemsActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 opens the problems page in the browser, any other action closes the screen
        when (action) {
            0 -> {
                val bundle = Bundle()
                // The browser screen loads urlProblems from the stored configuration, under the
                // "url" key.
                bundle.putString("url", activity.appPreferenceHelper.configuration.urlProblems)
                bundle.putBoolean("needPermission", true)
                bundle.putString("title", activity.getString(R.string.text_title_problemas))

                // The result comes back under RequestCodes.BROWSER, so the activity can tell this
                // return apart from others.
                activity.openActivity(
                        RequestCodes.BROWSER,
                        bundle,
                        BrowserActivity::class.java
                )
            }
            else -> activity.finish()
        }
    }
}
